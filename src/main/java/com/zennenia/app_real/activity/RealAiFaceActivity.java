/*
 * Photo-filter screen for the AI face feature, built on RealBasePhotoFilterActivity and supplying
 * its inputs through overrides. Companion.start packs a file path and an enter type into the
 * launching Intent, and getInitialImagePath and getInitialMode read them back with fallbacks. The
 * man and woman model lists come from parallel resource-ID and name lists in FilterResources,
 * which buildFilterModels turns into RealPhotoFilterModel entries; the woman list also serves as
 * the initial list from loadModels. createViewModel hands the base class an AiFaceViewModel that
 * is created lazily in this activity's store.
 */
package com.zennenia.app_real.activity;

import kotlin.Lazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import filters.FilterResources;

import android.content.Intent;

import androidx.lifecycle.ViewModelLazy;

import viewmodel.AiFaceViewModel;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.zennenia.app_real.model.RealPhotoFilterModel;

import java.util.ArrayList;
import java.util.List;

public final class RealAiFaceActivity extends RealBasePhotoFilterActivity {
    public static final RealAiFaceActivity.Companion companion = new Companion(null);

    public final Lazy aiFaceViewModel$delegate;

    @Override
    public int getInitialMode() {
        // Falls back to mode 2 when the extra is absent, for example when the activity is launched
        // without Companion.start.
        return getIntent().getIntExtra("enterType", 2);
    }

    public RealAiFaceActivity() {
        // The view model is not built here; ViewModelLazy creates or fetches it on the first
        // getAiFaceViewModel call from this activity's store with the default factory and default
        // extras.
        this.aiFaceViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AiFaceViewModel.class), new RealAiFaceViewModelStoreProvider(this), new RealAiFaceViewModelFactoryProvider(this), new RealAiFaceCreationExtrasProvider(null, this));
    }

    @Override
    public ArrayList<RealPhotoFilterModel> loadModels() {
        FilterResources filterResources = FilterResources.INSTANCE;
        return buildFilterModels(filterResources.getWomanModelResIds(), filterResources.getWomanModelNames());
    }

    @Override
    public ArrayList<RealPhotoFilterModel> getManModels() {
        FilterResources filterResources = FilterResources.INSTANCE;
        return buildFilterModels(filterResources.getManModelResIds(), filterResources.getManModelNames());
    }

    @Override
    public ArrayList<RealPhotoFilterModel> getWomanModels() {
        FilterResources filterResources = FilterResources.INSTANCE;
        return buildFilterModels(filterResources.getWomanModelResIds(), filterResources.getWomanModelNames());
    }

    @Override
    public String getInitialImagePath() {
        String stringExtra = getIntent().getStringExtra("filePath");
        // Returns an empty string rather than null when no path was passed, so callers always get
        // a non-null value.
        return stringExtra == null ? "" : stringExtra;
    }

    @Override
    public AiFaceViewModel createViewModel() {
        return getAiFaceViewModel();
    }

    /**
     * Pairs the two lists by index, with picList setting the count. listNames needs at least as
     * many entries or get throws IndexOutOfBoundsException, and any extra names are ignored. Each
     * model gets its index in both of its first two slots, an empty string, and a flag that is
     * true only for index 0. For example, three IDs give indices 0, 1 and 2 with flags true,
     * false, false. An empty picList yields an empty list.
     */
    public final ArrayList<RealPhotoFilterModel> buildFilterModels(List<Integer> picList, List<String> listNames) {
        ArrayList<RealPhotoFilterModel> arrayList = new ArrayList<>();
        int size = picList.size();
        for (int i = 0; i < size; i++) {
            String name = listNames.get(i);
            int resId = picList.get(i);
            arrayList.add(new RealPhotoFilterModel(i, i, resId, "", i == 0, null, null, name));
        }
        return arrayList;
    }

    public final AiFaceViewModel getAiFaceViewModel() {
        return (AiFaceViewModel) this.aiFaceViewModel$delegate.getValue();
    }

    public static final class Companion {
        /**
         * Ignores the marker and delegates to the no-argument constructor; this is the form used
         * for the static companion field.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final void start(String filePath, int enterType) {
            // Throws before any Intent is built if filePath is null; the application context from
            // Utils.getApp lets this run without an activity at hand.
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intent intent = new Intent(Utils.getApp(), RealAiFaceActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("enterType", enterType);
            ActivityUtils.startActivity(intent);
        }
    }
}
