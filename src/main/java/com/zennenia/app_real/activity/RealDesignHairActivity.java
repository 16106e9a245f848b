/*
 * Photo-filter screen for hair designs, built on RealBasePhotoFilterActivity and supplying its
 * inputs through overrides. Companion.start puts a file path and an enter type into the launching
 * Intent, and getInitialImagePath and getInitialMode read them back with fallbacks. The man and
 * woman hair lists come from parallel resource-ID and name lists in FilterResources, which
 * buildFilterModels converts into RealPhotoFilterModel entries; the woman list doubles as the
 * initial list from loadModels. createViewModel gives the base class a DesignHairViewModel that is
 * created lazily in this activity's store.
 */
package com.zennenia.app_real.activity;

import kotlin.Lazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import filters.FilterResources;

import android.content.Intent;

import androidx.lifecycle.ViewModelLazy;

import viewmodel.DesignHairViewModel;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.zennenia.app_real.model.RealPhotoFilterModel;

import java.util.ArrayList;
import java.util.List;

public final class RealDesignHairActivity extends RealBasePhotoFilterActivity {
    public static final RealDesignHairActivity.Companion companion = new Companion(null);

    public final Lazy designHairViewModel$delegate;

    @Override
    public int getInitialMode() {
        // Falls back to mode 5 when the extra is missing, for example when the activity is started
        // without Companion.start.
        return getIntent().getIntExtra("enterType", 5);
    }

    public RealDesignHairActivity() {
        // The view model is not built here; ViewModelLazy creates or fetches it on the first
        // getDesignHairViewModel call from this activity's store with the default factory and
        // default extras.
        this.designHairViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DesignHairViewModel.class), new RealDesignHairViewModelStoreProvider(this), new RealDesignHairViewModelFactoryProvider(this), new RealDesignHairCreationExtrasProvider(null, this));
    }

    @Override
    public ArrayList<RealPhotoFilterModel> loadModels() {
        FilterResources filterResources = FilterResources.INSTANCE;
        return buildFilterModels(filterResources.getWomanHairResIds(), filterResources.getWomanHairNames());
    }

    @Override
    public ArrayList<RealPhotoFilterModel> getManModels() {
        FilterResources filterResources = FilterResources.INSTANCE;
        return buildFilterModels(filterResources.getManHairResIds(), filterResources.getManHairNames());
    }

    @Override
    public ArrayList<RealPhotoFilterModel> getWomanModels() {
        FilterResources filterResources = FilterResources.INSTANCE;
        return buildFilterModels(filterResources.getWomanHairResIds(), filterResources.getWomanHairNames());
    }

    @Override
    public String getInitialImagePath() {
        String stringExtra = getIntent().getStringExtra("filePath");
        // Substitutes an empty string when no path extra exists, so callers never receive null.
        return stringExtra == null ? "" : stringExtra;
    }

    @Override
    public DesignHairViewModel createViewModel() {
        return getDesignHairViewModel();
    }

    /**
     * Pairs the two lists by index, with picList fixing the count. listNames must be at least as
     * long or get throws IndexOutOfBoundsException, and surplus names are ignored. Each model
     * receives its index in both of its first two slots, an empty string, and a flag that is true
     * only at index 0. For example, two IDs give indices 0 and 1 with flags true, false. An empty
     * picList gives an empty list.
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

    public final DesignHairViewModel getDesignHairViewModel() {
        return (DesignHairViewModel) this.designHairViewModel$delegate.getValue();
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
            // Utils.getApp lets this start the screen without an activity reference.
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intent intent = new Intent(Utils.getApp(), RealDesignHairActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("enterType", enterType);
            ActivityUtils.startActivity(intent);
        }
    }
}
