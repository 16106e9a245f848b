/*
 * Keeps string caches per activity, keyed by an integer and chosen by a numeric type and, for
 * types 2 and 5, by the current gender value. getResultImage and putResultImage route the same
 * way. Type 1 uses one map regardless of gender, types 2 and 5 pick the woman map when gender
 * equals the woman code and the man map otherwise, and every other type is ignored. Routing reads
 * gender at call time, so setGender must run before the reads and writes meant for that gender.
 */
package com.zennenia.app_real.activity;

import kotlin.jvm.internal.Intrinsics;

import com.zennenia.common.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import constants.GenderCode;

public abstract class RealTencentApiCacheActivity extends BaseActivity {

    /**
     * Defaults to the woman code; any other value, not only a man code, routes types 2 and 5 to
     * the man maps.
     */
    public int gender = GenderCode.WOMAN_CODE.getCode();
    public HashMap<Integer, String> resultCache = new HashMap<Integer, String>();
    public HashMap<Integer, String> typeOneCache = new HashMap();
    public HashMap<Integer, String> tempCache = new HashMap();
    public HashMap<Integer, String> manTypeTwoCache = new HashMap();
    public HashMap<Integer, String> womanTypeTwoCache = new HashMap();
    public HashMap<Integer, String> womanTypeFiveCache = new HashMap();
    public HashMap<Integer, String> manTypeFiveCache = new HashMap();

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final int getGender() {
        return this.gender;
    }

    /**
     * Returns the cached string, or an empty string when the type is not 1, 2 or 5 or the key is
     * missing; for example, type 5 with gender at the woman code reads womanTypeFiveCache.
     */
    public final String getResultImage(int type, int key) {
        String result = "";
        String cached;
        if (type == 1) {
            cached = this.typeOneCache.get(key);
            if (cached == null) return result;
        } else if (type == 2) {
            if (this.gender == GenderCode.WOMAN_CODE.getCode()) {
                cached = this.womanTypeTwoCache.get(key);
                if (cached == null) return result;
            } else {
                cached = this.manTypeTwoCache.get(key);
                if (cached == null) return result;
            }
        } else if (type == 5) {
            if (this.gender == GenderCode.WOMAN_CODE.getCode()) {
                cached = this.womanTypeFiveCache.get(key);
                if (cached == null) return result;
            } else {
                cached = this.manTypeFiveCache.get(key);
                if (cached == null) return result;
            }
        } else {
            return result;
        }
        result = cached;
        return result;
    }

    public final void putResultImage(int type, int key, String resultImg) {
        Map cache;
        // A null resultImg throws before any map is touched, and unsupported types return without
        // storing anything.
        Intrinsics.checkNotNullParameter(resultImg, "resultImg");
        if (type == 1) {
            this.typeOneCache.put(key, resultImg);
            return;
        }
        if (type == 2) {
            if (this.gender == GenderCode.WOMAN_CODE.getCode()) {
                cache = this.womanTypeTwoCache;
            } else {
                cache = this.manTypeTwoCache;
            }
        } else if (type == 5) {
            if (this.gender == GenderCode.WOMAN_CODE.getCode()) {
                cache = this.womanTypeFiveCache;
            } else {
                cache = this.manTypeFiveCache;
            }
        } else {
            return;
        }
        cache.put(key, resultImg);
    }
}
