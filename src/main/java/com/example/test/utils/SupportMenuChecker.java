/*
 * Keeps the device's reported feature menu in one lazily built shared instance and answers
 * capability questions from it. Screens store the menu through either setter pair and read it
 * through either getter pair; each has-method reads the stored bean when present and otherwise
 * returns a fixed default, true for blood oxygen, blood pressure, body temperature and health
 * ring, false for the rest. Extra boolean flags sit beside the menu and are read by plain getters.
 */
package com.example.test.utils;

import com.example.blesdk.bean.function.SupportMenuBean;

import app.sport.ObjectSupplier;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SupportMenuChecker {

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so first use should come from one thread; the
     * supplied value must be a SupportMenuChecker for the cast in getInstance to succeed.
     */
    public static final Object lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ObjectSupplier(19));

    /**
     * Null until set; while null, every has-method returns its default.
     */
    public SupportMenuBean supportMenu = null;

    /** The one checker, made on first use. */
    public static SupportMenuChecker getInstance() {
        return (SupportMenuChecker) ((kotlin.Lazy<?>) lazyInstance).getValue();
    }

    // The bound device's menu under the accessor names the screens use.
    public final SupportMenuBean getSupportMenu() {
        return supportMenu;
    }

    public final void setSupportMenu(SupportMenuBean menu) {
        // Both setter pairs write this same field, so the last call from either pair wins.
        supportMenu = menu;
    }

    public final SupportMenuBean getSupportMenuBean() {
        return supportMenu;
    }

    public final void setSupportMenuBean(SupportMenuBean menu) {
        supportMenu = menu;
    }

    /**
     * Capability flags the sync and call-reminder code ask for that SupportMenuBean has no field
     * for; they stay false until set.
     */
    public boolean staticStepNum = false;
    /**
     * None of these flags has a setter; callers assign the public fields directly.
     */
    public boolean sportRecordMinute = false;
    public boolean synHand = false;
    public boolean supported = false;
    public boolean privateMode = false;

    public final boolean isStaticStepNum() {
        return staticStepNum;
    }

    public final boolean isSportRecordMinute() {
        return sportRecordMinute;
    }

    /** Temperature data is synced where the device has body temperature. */
    public final boolean isTempSync() {
        // With no menu stored this is true, through hasBodyTemp's default.
        return hasBodyTemp();
    }

    public final boolean isSynHand() {
        return synHand;
    }

    public final boolean isSupported() {
        return supported;
    }

    public final boolean isPrivateMode() {
        return privateMode;
    }

    public final boolean hasActivityDataStatic() {
        SupportMenuBean supportMenuBean = this.supportMenu;
        if (supportMenuBean != null) {
            return supportMenuBean.isActivityDataStaticTran2();
        }
        return false;
    }

    public final boolean hasBloodOxy() {
        SupportMenuBean supportMenuBean = this.supportMenu;
        if (supportMenuBean != null) {
            return supportMenuBean.isBloodOxy();
        }
        return true;
    }

    public final boolean hasBloodPress() {
        SupportMenuBean supportMenuBean = this.supportMenu;
        if (supportMenuBean != null) {
            return supportMenuBean.isBloodPress();
        }
        return true;
    }

    public final boolean hasBloodSugar() {
        SupportMenuBean supportMenuBean = this.supportMenu;
        if (supportMenuBean != null) {
            return supportMenuBean.isBloodSugar();
        }
        return false;
    }

    public final boolean hasBodyTemp() {
        SupportMenuBean supportMenuBean = this.supportMenu;
        if (supportMenuBean != null) {
            return supportMenuBean.isBodyTemp();
        }
        return true;
    }

    public final boolean hasHealthRing() {
        SupportMenuBean supportMenuBean = this.supportMenu;
        if (supportMenuBean != null) {
            return supportMenuBean.isHealthRing();
        }
        return true;
    }

    public final boolean hasPressure() {
        SupportMenuBean supportMenuBean = this.supportMenu;
        if (supportMenuBean != null) {
            return supportMenuBean.isPressure();
        }
        return false;
    }
}
