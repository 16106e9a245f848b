/*
 * Keeps string results for two photo functions, keyed by position. The map used is chosen from the
 * global function code in FunctionTypeHolder at the moment of each call. Subclasses store with
 * cacheResult and read with getCachedResult, and a read hits only if the same code was set when
 * the value was stored.
 */
package com.zennenia.pelnenix.base;

import com.zennenia.common.ui.base.BaseActivity;

import constant.FunctionCodes;

import java.util.HashMap;

import state.FunctionTypeHolder;

public abstract class ApiCacheActivity extends BaseActivity {
    public HashMap<Integer, String> faceFilterResults = new HashMap<>(); // position -> result
    /**
     * Holds results for the oil painting function, filled only while that function code is
     * current.
     */
    public HashMap<Integer, String> oilPaintingResults = new HashMap<>();

    public final String getCachedResult(int position) {
        int type = FunctionTypeHolder.instance.getCode();
        if (type == FunctionCodes.PHOTO_FACE_FILTER_CODE.getCode()) {
            String result = faceFilterResults.get(position);
            if (result != null) {
                return result;
            }
        } else if (type == FunctionCodes.PHOTO_OIL_PAINTING_CODE.getCode()) {
            String result = oilPaintingResults.get(position);
            if (result != null) {
                return result;
            }
        }
        // An empty string comes back on a miss, for any other function code, or for a stored null,
        // so callers cannot tell these cases apart.
        return "";
    }

    public final void cacheResult(int position, String resultImg) {
        int type = FunctionTypeHolder.instance.getCode();
        if (type == FunctionCodes.PHOTO_FACE_FILTER_CODE.getCode()) {
            faceFilterResults.put(position, resultImg);
        } else if (type == FunctionCodes.PHOTO_OIL_PAINTING_CODE.getCode()) {
            oilPaintingResults.put(position, resultImg);
        }
    }
}
