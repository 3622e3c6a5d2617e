/*
 * Gathers the per-metric card models and builds the list of enabled cards from stored user
 * settings. The 13-argument constructor keeps one model per metric. getDealList reads the ordered
 * DeviceItem list from the UserSettingsStore singleton, keeps items whose state is not 0, and maps
 * each typeId to its model through getObjectByType. The int constants are the typeId codes used in
 * those settings, and they differ from the codes the models pass to BaseDataModel: step is 1 here,
 * while HomeStepModel passes 0.
 */
package com.example.test.ui.main.model;

import com.example.test.utils.UserSettingsStore;

import app.ring.ui.DeviceItem;

import java.util.ArrayList;
import java.util.List;

public class HomeEditCardModel extends BaseDataModel {
    /**
     * Settings type ids compared against DeviceItem.typeId. They run from 1 to 13 with no gaps,
     * one per stored model field.
     */
    public static final int step = 0x01;
    public static final int hr = 0x02;
    public static final int sleep = 0x03;
    public static final int sport = 0x04;
    public static final int hrv = 0x05;
    public static final int bo = 0x06;
    public static final int stress = 0x07;
    public static final int sugar = 0x08;
    public static final int pCycle = 0x09;
    public static final int muslin = 0x0a;
    public static final int bp = 0x0b;
    public static final int bt = 0x0c;
    public static final int record = 0x0d;

    /**
     * getObjectByType returns each field for its matching id. A field left null makes that card
     * drop out of getDealList.
     */
    private HomeStepModel mHomeStepModel;
    private HomeSleepModel mHomeSleepModel;
    private HomeHrModel mHomeHrModel;
    private HomeBoModel mHomeBoModel;
    private HomeBpModel mHomeBpModel;
    private HomeBSModel mHomeStressModel;
    private HomeBtModel mHomeBtModel;
    private HomeMuslinModel mHomeMuslinModel;
    private HomeHrvModel mHomeHrvModel;
    private HomeSugarModel mHomeSugarModel;
    private HomeSportModel mHomeSportModel;
    private HomeRecordModel mHomeRecordModel;
    private PhysiologicalCycleModel mHomePCycleModel;

    /**
     * With this constructor every card field stays null, so getObjectByType returns null for every
     * id.
     */
    public HomeEditCardModel() {
        super(14);
    }

    /**
     * Also passes code 14 to BaseDataModel. Each argument becomes the model returned for its
     * settings id.
     */
    public HomeEditCardModel(HomeStepModel mHomeStepModel, HomeHrModel mHomeHrModel,
                             HomeSleepModel mHomeSleepModel, HomeSportModel mHomeSportModel,
                             HomeHrvModel homeHrvModel, HomeBoModel mHomeBoModel,
                             HomeBSModel mHomeStressModel, HomeSugarModel mHomeSugarModel,
                             HomeBpModel mHomeBpModel, PhysiologicalCycleModel mHomePCycleModel,
                             HomeMuslinModel mHomeMuslinModel, HomeBtModel mHomeBtModel,
                             HomeRecordModel mHomeRecordModel) {
        super(14);
        this.mHomeStepModel = mHomeStepModel;
        this.mHomeHrModel = mHomeHrModel;
        this.mHomeSleepModel = mHomeSleepModel;
        this.mHomeSportModel = mHomeSportModel;
        this.mHomeHrvModel = homeHrvModel;
        this.mHomeBoModel = mHomeBoModel;
        this.mHomeStressModel = mHomeStressModel;
        this.mHomeSugarModel = mHomeSugarModel;
        this.mHomePCycleModel = mHomePCycleModel;
        this.mHomeMuslinModel = mHomeMuslinModel;
        this.mHomeBpModel = mHomeBpModel;
        this.mHomeBtModel = mHomeBtModel;
        this.mHomeRecordModel = mHomeRecordModel;
    }

    /**
     * Returns the enabled cards in the stored settings order, or null when the store gives no card
     * data. When isAddToHead is true and no item with the cycle id was stored at all, the cycle
     * model is appended. Example: stored [step state 1, hr state 0, sleep state 1] with
     * isAddToHead true gives [step model, sleep model, cycle model]. If a cycle item is stored
     * with state 0, nothing is added for it.
     */
    public List<BaseDataModel> getDealList(boolean isAddToHead) {
        // Creates the shared store on first use before reading it.
        if (UserSettingsStore.instance == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        UserSettingsStore userSettingsStore = UserSettingsStore.instance;
        if (userSettingsStore == null) {
            return new ArrayList<>();
        }
        if (userSettingsStore == null) {
            synchronized (UserSettingsStore.class) {
                UserSettingsStore.instance = new UserSettingsStore();
            }
        }
        // The order of this list decides the order of the returned list.
        ArrayList<DeviceItem> allData = UserSettingsStore.instance.getHomeCardData();
        if (allData == null) {
            return null;
        }
        ArrayList<BaseDataModel> hasCheckedData = new ArrayList<>();
        // This flag is set for any stored cycle item, enabled or not, because the check runs
        // before the state filter. A disabled cycle item therefore stops the cycle model being
        // appended.
        boolean hasAddCycle = false;
        for (DeviceItem t : allData) {
            DeviceItem deviceItem = (DeviceItem) t;
            if (deviceItem == null) {
                continue;
            }
            int typeId = deviceItem.typeId;
            if (typeId == pCycle) {
                hasAddCycle = true;
            }
            // Items with state 0 are left out; any other state value is kept.
            if (deviceItem.state == 0) {
                continue;
            }
            // Ids with no matching case, or whose model field is null, give null here and are
            // skipped.
            BaseDataModel baseDataModel = getObjectByType(typeId);
            if (baseDataModel == null)
                continue;
            hasCheckedData.add(baseDataModel);
        }
        // The cycle model goes on the end of the list, after all stored cards.
        if (isAddToHead && !hasAddCycle) {
            hasCheckedData.add(mHomePCycleModel);
        }
        return hasCheckedData;
    }

    /**
     * Maps a settings id to its stored model by plain equality and returns null for any id outside
     * 1 to 13. Example: 0x0b returns the bp model, and 0 returns null.
     */
    public BaseDataModel getObjectByType(int type) {
        if (type == step) {
            return mHomeStepModel;
        } else if (type == hr) {
            return mHomeHrModel;
        } else if (type == sleep) {
            return mHomeSleepModel;
        } else if (type == sport) {
            return mHomeSportModel;
        } else if (type == hrv) {
            return mHomeHrvModel;
        } else if (type == bo) {
            return mHomeBoModel;
        } else if (type == stress) {
            return mHomeStressModel;
        } else if (type == sugar) {
            return mHomeSugarModel;
        } else if (type == pCycle) {
            return mHomePCycleModel;
        } else if (type == muslin) {
            return mHomeMuslinModel;
        } else if (type == bp) {
            return mHomeBpModel;
        } else if (type == bt) {
            return mHomeBtModel;
        } else if (type == record) {
            return mHomeRecordModel;
        }
        return null;
    }
}
