/*
 * Hosts two fragment tabs in navHostFragment, switched by two bottom views. showTab adds a tab's
 * fragment on its first visit, under its tag. After that it only hides and shows fragments, so
 * each one keeps its state and views. The bottom views' selected flags follow the shown index.
 */
package com.zennenia.pelnenix.activity

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.zennenia.common.ui.base.BaseActivity
import com.zennenia.pelnenix.databinding.ActivityMainBinding
import com.zennenia.pelnenix.fragment.HomeFragment
import com.zennenia.pelnenix.fragment.MineFragment

/**
 * Simple home: HomeFragment and MineFragment under a two-tab bottom bar.
 */
class MainActivity : BaseActivity() {

    private val binding by lazy {
        ActivityMainBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun initViews() {
        binding.homeFragment.setOnClickListener { showTab(0) }
        binding.mineFragment.setOnClickListener { showTab(1) }
        showTab(0)
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // TABS order fixes the indices: 0 is home and 1 is mine. Looking fragments up by tag also
        // finds ones the FragmentManager restored after recreation.
        TABS.forEachIndexed { i, tag ->
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (i != index) {
                if (fragment != null) transaction.hide(fragment)
            } else if (fragment == null) {
                transaction.add(binding.navHostFragment.id, if (i == 0) HomeFragment() else MineFragment(), tag)
            } else {
                transaction.show(fragment)
            }
        }
        // commitNow applies the transaction at once, so the next showTab finds the fragment just
        // added by its tag.
        transaction.commitNow()
        // Exactly one bottom view is selected for index 0 or 1.
        binding.homeFragment.isSelected = index == 0
        binding.mineFragment.isSelected = index == 1
    }

    companion object {
        private val TABS = arrayOf("home", "mine")

        /**
         * Clears the screens above an existing MainActivity, so callers land back on the home tab.
         */
        fun start() {
            val intent = Intent(Utils.getApp(), MainActivity::class.java)
            // Opened from the application context through ActivityUtils.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ActivityUtils.startActivity(intent)
        }
    }
}
