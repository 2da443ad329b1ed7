/*
 * Gives the picker's pager one page per tab definition, in list order. Each page's fragment comes
 * from the definition's createFragment, so the adapter holds no per-tab logic.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.phone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PhoneBrushPickerPagerAdapter(
    fragmentManager: FragmentManager,
    private val tabDefinitions: List<PhoneBrushPickerFragment.BrushTabDefinition>
) : FragmentStatePagerAdapter(fragmentManager) {

  override fun getItem(position: Int): Fragment {
    return tabDefinitions[position].createFragment()
  }

  override fun getCount(): Int {
    return tabDefinitions.size
  }

}
