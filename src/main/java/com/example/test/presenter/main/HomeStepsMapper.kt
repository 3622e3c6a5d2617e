/*
 * Builds the home screen's step summary for one user and date from raw step records stored for the
 * bound device. invoke loads the records and keeps the run that does not increase going back from
 * the last element. It deletes the rest through RawStepsImpl.deleteDecreaseStepData, then fills a
 * HomeStepModel from the logged-in user's target and the largest kept record. Mode 0 and every
 * other mode run the same steps.
 */
package com.example.test.presenter.main

import com.example.database.db.RawStepsImpl
import com.example.database.table.RawDataStep
import com.example.database.table.User
import com.example.test.ui.main.model.HomeStepModel
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.util.Comparator

/**
 * Maps a date key to the home step summary of userId on date. While building it, stored
 * records that break the decreasing run are deleted.
 */
class HomeStepsMapper(
    private val userId: String,
    private val date: String,
    private val mode: Int
) : (String) -> HomeStepModel {
    /**
     * Records are deleted before the user check, so cleanup happens even when no user is logged in
     * and an empty model is returned.
     */
    override fun invoke(key: String): HomeStepModel {
        when (mode) {
            0 -> {
                val rawDataSteps: List<RawDataStep> = RawStepsImpl.getStepByDate(
                    UserSettingsStore.Companion.instance?.getBoundMacAddress(),
                    userId, date
                )

                // removeList collects the records to delete and keptSteps the surviving records,
                // newest first. runBroken turns true at the first record whose count is higher
                // than its newer neighbour's.
                val removeList = ArrayList<RawDataStep>()
                val keptSteps: MutableList<RawDataStep> = ArrayList<RawDataStep>()
                var runBroken = false

                // Walk back from the newest record; once the count stops decreasing,
                // that record and all older ones are deleted
                if (!rawDataSteps.isEmpty()) {
                    // The last element is treated as the newest and is always kept when the list
                    // is not empty.
                    var newerStep: RawDataStep =
                        rawDataSteps.get(rawDataSteps.size - 1)
                    keptSteps.add(newerStep)
                    // For example, with steps oldest to newest [500, 300, 800, 1200], the records
                    // 1200, 800 and 300 are kept and 500 is removed. An equal count does not end
                    // the run.
                    for (i in rawDataSteps.size - 2 downTo 0) {
                        val rawDataStep = rawDataSteps.get(i)
                        if (runBroken) {
                            removeList.add(rawDataStep)
                        } else {
                            if (rawDataStep.step <= newerStep.step) {
                                keptSteps.add(rawDataStep)
                            } else {
                                removeList.add(rawDataStep)
                                runBroken = true
                            }
                            // newerStep advances only while the run holds; after the break, every
                            // older record is removed without any comparison.
                            newerStep = rawDataStep
                        }
                    }
                }

                // Called on every invocation, including when removeList is empty and when the user
                // lookup below fails.
                RawStepsImpl.deleteDecreaseStepData(removeList)

                val stepModel = HomeStepModel()

                val user: User? = UserSettingsStore.Companion.instance?.getLoggedUser()
                // With no logged-in user, the model is returned with no target or step values set.
                if (user == null) return stepModel

                // A zero target is replaced by 8000 on the returned User object; nothing here
                // saves that change.
                if (user.stepsTarget == 0) {
                    user.stepsTarget = 8000
                }
                var stepsTarget = user.stepsTarget
                stepModel.target = stepsTarget.toString()

                if (keptSteps.isNotEmpty()) {
                    // keptSteps strictly decreases going back in time, so the maximum is the newest
                    // kept record. The non-empty check keeps get() from throwing.
                    val rawDataStep = keptSteps.stream()
                        .max(Comparator.comparingInt(RawDataStep::getStep))
                        .get()
                    l6_2.c(
                        "home data steps in db " + j6_2.c(
                            rawDataStep
                        )
                    )
                    stepModel.setCurrentSteps(rawDataStep.step.toString())
                    // Calorie is stored scaled by 1000, so for example 45000 becomes 45.0.
                    stepModel.setCalorie(rawDataStep.calorie / 1000f)

                    // With meter unit 0, the stored distance is divided by 1000, so 3200 becomes
                    // 3.2. Any other unit passes the stored value to AppUtils.kmToMiles.
                    var distance: Float =
                        if (user.getMeterUnit() == 0
                        ) rawDataStep.distance / 1000f
                        else AppUtils.kmToMiles(rawDataStep.distance).toFloat()

                    stepModel.setDistance(distance)
                    // Progress is steps divided by target, capped at 1: 6000 of 8000 gives 0.75,
                    // while 9000 gives 1.
                    stepModel.setTargetPerCent(if ((rawDataStep.step.toFloat() / stepsTarget > 1f)) 1f else rawDataStep.step
                        .toFloat() / stepsTarget)
                }
                return stepModel
            }

            else -> {
                // Runs the same steps as mode 0: load the records, keep the run, delete the rest
                // and fill the model.
                val rawDataSteps: List<RawDataStep> = RawStepsImpl.getStepByDate(
                    UserSettingsStore.Companion.instance?.getBoundMacAddress(),
                    userId, date
                )

                val removeList = ArrayList<RawDataStep>()
                val keptSteps: MutableList<RawDataStep> = ArrayList<RawDataStep>()
                var runBroken = false

                // Walk back from the newest record; once the count stops decreasing,
                // that record and all older ones are deleted
                if (!rawDataSteps.isEmpty()) {
                    var newerStep: RawDataStep =
                        rawDataSteps.get(rawDataSteps.size - 1)
                    keptSteps.add(newerStep)
                    for (i in rawDataSteps.size - 2 downTo 0) {
                        val rawDataStep = rawDataSteps.get(i)
                        if (runBroken) {
                            removeList.add(rawDataStep)
                        } else {
                            if (rawDataStep.step <= newerStep.step) {
                                keptSteps.add(rawDataStep)
                            } else {
                                removeList.add(rawDataStep)
                                runBroken = true
                            }
                            newerStep = rawDataStep
                        }
                    }
                }

                RawStepsImpl.deleteDecreaseStepData(removeList)

                val stepModel = HomeStepModel()

                val user: User? = UserSettingsStore.Companion.instance?.getLoggedUser()
                if (user == null) return stepModel

                if (user.stepsTarget == 0) {
                    user.stepsTarget = 8000
                }
                var stepsTarget = user.stepsTarget
                stepModel.target = stepsTarget.toString()

                if (keptSteps.isNotEmpty()) {
                    // Takes the highest step count among the kept records; get() cannot fail
                    // because the list was just checked to be non-empty.
                    val rawDataStep = keptSteps.stream()
                        .max(Comparator.comparingInt(RawDataStep::getStep))
                        .get()
                    l6_2.c(
                        "home data steps in db " + j6_2.c(
                            rawDataStep
                        )
                    )
                    stepModel.setCurrentSteps(rawDataStep.step.toString())
                    stepModel.setCalorie(rawDataStep.calorie / 1000f)

                    var distance: Float =
                        if (user.getMeterUnit() == 0
                        ) rawDataStep.distance / 1000f
                        else AppUtils.kmToMiles(rawDataStep.distance).toFloat()

                    stepModel.setDistance(distance)
                    stepModel.setTargetPerCent(if ((rawDataStep.step.toFloat() / stepsTarget > 1f)) 1f else rawDataStep.step
                        .toFloat() / stepsTarget)
                }
                return stepModel
            }
        }
    }
}
