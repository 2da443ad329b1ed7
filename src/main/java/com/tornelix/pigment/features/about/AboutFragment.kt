/*
 * Hosts the about screen: a toolbar whose back button finishes the activity, and a one-column list
 * of items from AboutViewModel. A row tap becomes a Destination chosen by the row's index and is
 * posted to the view model. The destination observer then either opens a screen in place of the
 * activity content or launches an external URL. The adapter listener is set before the adapter is
 * attached to the list, because view holders copy the listener when they are created.
 */
package com.tornelix.pigment.features.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.tornelix.pigment.R
import com.tornelix.pigment.features.about.databinding.ViewAboutBinding
import com.tornelix.pigment.features.about.overview.OverviewFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment(R.layout.view_about) {

  val viewModel by viewModels<AboutViewModel>()
  private var adapter: AboutAdapter = AboutAdapter()
  private var _binding: ViewAboutBinding? = null
  /**
   * Throws once _binding is null, so it is only usable between onViewCreated and onDestroyView.
   */
  private val binding get() = _binding!!

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    _binding = ViewAboutBinding.bind(view)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    binding.toolbar.apply {
      ViewCompat.setTransitionName(this, "toolbar")
      title = getString(R.string.title_activity_info)
      navigationIcon = this@AboutFragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_back_normal) }
      setNavigationOnClickListener { activity?.finish() }
    }

    // The clicked row's position decides where it leads.
    adapter.listener = { item, _ ->
      val destination = when (viewModel.items.value?.indexOf(item)) {
        0 -> Destination.Overview()
        1 -> Destination.ExternalUrl(viewModel.tipsUrl)
        2 -> Destination.PremiumAccess()
        3 -> Destination.ExternalUrl(viewModel.facebookUrl)
        4 -> Destination.ExternalUrl(viewModel.uservoiceUrl)
        5 -> Destination.AboutPigment()
        else -> Destination.Dashboard()
      }
      viewModel._destination.postValue(destination)
    }

    binding.list.apply {
      adapter = this@AboutFragment.adapter
      layoutManager = GridLayoutManager(this@AboutFragment.context, 1)
    }

    viewModel.destination.observe(viewLifecycleOwner) {
      when (it) {
        is Destination.Overview -> navigateToFragment(OverviewFragment())
        is Destination.PremiumAccess -> navigateToFragment(PremiumFaqFragment())
        is Destination.AboutPigment -> navigateToFragment(AboutPigmentFragment())
        is Destination.ExternalUrl -> activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url)))
        else -> {}
      }
    }

    viewModel.items.observe(viewLifecycleOwner) { it?.let { adapter.submit(it) } }
  }

  override fun onDestroyView() {
    // Detaches the adapter while binding can still be read.
    binding.list.adapter = null
    _binding = null
    super.onDestroyView()
  }

  private fun navigateToFragment(fragment: Fragment) {
    activity?.supportFragmentManager?.beginTransaction()?.apply {
      // android.R.id.content is the activity's content root, so the new screen replaces this whole
      // fragment, and the back stack entry lets Back return here.
      replace(android.R.id.content, fragment)
      setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
      addToBackStack("")
      commit()
    }
  }
}
