/*
 * Presenter contract for the search key view, adding nothing to MvpPresenter.
 */
package search;

import com.allania.star.search.SearchContract;

import mvp.MvpPresenter;

public interface SearchKeyViewContract extends MvpPresenter<SearchContract.ISearchKeyView> {

}
