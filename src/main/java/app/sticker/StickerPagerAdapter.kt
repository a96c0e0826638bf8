/*
 * ViewPager2 adapter backed by a prebuilt list of fragments. createFragment returns the existing
 * instance at a position instead of creating a new one.
 */
package app.sticker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class StickerPagerAdapter(
    private val fragments : List<Fragment>,
    fragmentManager : FragmentManager,
    lifecycle : Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position : Int) = fragments[position]
}
