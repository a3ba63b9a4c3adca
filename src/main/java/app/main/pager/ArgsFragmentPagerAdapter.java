/*
 * Serves a fixed list of fragments to a ViewPager and tells each fragment its page index through
 * its arguments.
 */
package app.main.pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ArgsFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public ArgsFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Called by FragmentPagerAdapter when the position has no fragment yet; replaces the
     * fragment's arguments with a Bundle holding only its index under the key position, so the
     * third page reads 2.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
