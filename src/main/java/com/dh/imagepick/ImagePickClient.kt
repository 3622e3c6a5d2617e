/*
 * Gives callers an ImagePickBuilder bound to a headless result fragment registered under the tag
 * "AcceptResultFragment" in the caller's fragment manager. Each entry point first checks the
 * activity with checkStatusFirst. It then reuses a fragment already under that tag or adds a new
 * one, and passes it to the builder as its ActivityLauncher. AndroidX hosts get
 * ResultFragmentCompat, while platform activities and fragments get ResultFragment.
 */
package com.dh.imagepick

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.activity.ActivityLauncher
import app.activity.ResultFragment
import app.activity.ResultFragmentCompat
import picker.ImagePickBuilder

import com.dh.imagepick.exception.ActivityStatusException

object ImagePickClient {

    @JvmStatic
    fun with(activity: Activity): ImagePickBuilder {

        // Throws ActivityStatusException before any fragment transaction when
        // Utils.isActivityAvailable rejects the activity.
        checkStatusFirst(activity)

        var fragment: ActivityLauncher?
        if (activity is FragmentActivity) {
            val fm = activity.supportFragmentManager
            val f = fm.findFragmentByTag("AcceptResultFragment")
            // A fragment found under the tag but of another type counts as absent, so a new one is
            // added next to it.
            fragment = if (f is ResultFragmentCompat) f else null
            if (fragment == null) {
                val tf = ResultFragmentCompat()
                fragment = tf
                // commitNowAllowingStateLoss attaches the fragment synchronously, so it is in
                // place before the builder uses it, and it does not throw after state has been
                // saved.
                fm.beginTransaction()
                    .add(tf, "AcceptResultFragment")
                    .commitNowAllowingStateLoss()
            }
        } else {
            val mfm = activity.fragmentManager
            val f = mfm.findFragmentByTag("AcceptResultFragment")
            fragment = if (f is ResultFragment) f else null
            if (fragment == null) {
                val tf = ResultFragment()
                fragment = tf
                mfm.beginTransaction()
                    .add(tf, "AcceptResultFragment")
                    .commitAllowingStateLoss()
                // Runs the queued add at once, so the fragment is attached before the builder is
                // returned.
                mfm.executePendingTransactions()
            }
        }

        return ImagePickBuilder(fragment)
    }

    @JvmStatic
    fun with(fragment: Fragment): ImagePickBuilder {

        checkStatusFirst(fragment.activity)

        // The child manager keeps the result fragment scoped to this fragment, so fragments hosted
        // by the same activity each get their own.
        val fm = fragment.childFragmentManager
        val f = fm.findFragmentByTag("AcceptResultFragment")
        var resultFragment = if (f is ResultFragmentCompat) f else null
        if (resultFragment == null) {
            val tf = ResultFragmentCompat()
            resultFragment = tf
            fm.beginTransaction()
                .add(tf, "AcceptResultFragment")
                .commitNowAllowingStateLoss()
        }

        return ImagePickBuilder(resultFragment)
    }

    @JvmStatic
    fun with(fragment: android.app.Fragment): ImagePickBuilder {

        checkStatusFirst(fragment.activity)

        val fm = fragment.childFragmentManager
        val f = fm.findFragmentByTag("AcceptResultFragment")
        var resultFragment = if (f is ResultFragment) f else null
        if (resultFragment == null) {
            val tf = ResultFragment()
            resultFragment = tf
            fm.beginTransaction()
                .add(tf, "AcceptResultFragment")
                .commitAllowingStateLoss()
            fm.executePendingTransactions()
        }

        return ImagePickBuilder(resultFragment)
    }

    private fun checkStatusFirst(activity: Activity?) {
        if (!Utils.isActivityAvailable(activity)) {
            throw ActivityStatusException()
        }
    }
}
