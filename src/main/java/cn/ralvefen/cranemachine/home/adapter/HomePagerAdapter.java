/*
 * Splits one flat list of home entries into fixed-size pages, each shown by a HomePageFragment
 * cached in a SparseArray by page index. getCount and getPageData share the same page arithmetic.
 * notifyDataSetChanged pushes fresh slices into every page before the pager refreshes.
 */
package cn.ralvefen.cranemachine.home.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import cn.ralvefen.cranemachine.home.bean.IndexListBean;
import cn.ralvefen.cranemachine.home.fragment.HomePageFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private final List<IndexListBean.DataBean> mHomeList;
    /**
     * Entries per page; it must be above zero because getCount divides by it.
     */
    private final int mPageDataSize;
    private final SparseArray<HomePageFragment> mFragmentArray = new SparseArray<>();

    public HomePagerAdapter(FragmentManager fm, @NonNull List<IndexListBean.DataBean> homeList, int pageDataSize) {
        super(fm);
        mHomeList = homeList;
        mPageDataSize = pageDataSize;
    }

    @Override
    public Fragment getItem(int position) {
        return getHomeFragment(position);
    }

    public HomePageFragment getHomeFragment(int pos) {
        // Each index gets its fragment once and reuses it, so later data reaches it only through
        // setNewData.
        HomePageFragment homePageFragment = mFragmentArray.get(pos);
        if (homePageFragment == null) {
            homePageFragment = HomePageFragment.newInstance(pos);
            homePageFragment.setNewData(getPageData(pos));

            mFragmentArray.put(pos, homePageFragment);
        }
        return homePageFragment;
    }

    public List<IndexListBean.DataBean> getPageData(int pos) {
        List<IndexListBean.DataBean> list;
        int allSize = mHomeList.size();
        // An empty list gives null rather than an empty slice.
        if (allSize == 0) {
            list = null;
        } else {
            int start = mPageDataSize * pos;
            int end = mPageDataSize * (pos + 1);
            // Clamps the last page: with 10 entries at 4 per page, page 2 gets the range 8 to 10.
            if (end > allSize) {
                end = allSize;
            }
            list = mHomeList.subList(start, end);
        }
        return list;
    }


    @Override
    public void notifyDataSetChanged() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            getHomeFragment(i).setNewData(getPageData(i));
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on refresh; getItem then hands back the
        // cached fragment.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        int size = mHomeList.size();
        int pageCount = size / mPageDataSize;
        int remainder = size % mPageDataSize;
        // Rounds up and never returns zero. With 10 entries at 4 per page there are 2 full pages,
        // plus 1 for the remainder of 2. With 0 entries there is 1 page.
        if (pageCount == 0 || remainder > 0) {
            pageCount++;
        }
        return pageCount;
    }
}
