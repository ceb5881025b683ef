/*
 * Runs a debounced address search and feeds the results to an AddressSearchView. Keystrokes go
 * through onQueryChanged into a subject, and each settled query is searched with SearchApi.search.
 * When that search finds nothing, the query goes to a GeocodeTask, the result is stored with
 * SearchApi.cache, and searchLocation searches again. The shared query field lets each callback
 * drop responses to a query the user has since replaced. attach must run before onQueryChanged,
 * since the subject is created there.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.peldario.weather.forecast.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.search.AddressComponent;
import com.peldario.weathersdk.models.search.ResultSearch;
import com.blankj.utilcode.util.NetworkUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class AddressSearchPresenter extends ActivityPresenter<AddressSearchView> implements SearchContract {

    /**
     * The most recent query that survived the debounce; callbacks compare their own query against
     * it and ignore the response if it differs.
     */
    public String query;
    /**
     * Null until initQueryStream runs from attach, so onQueryChanged before attach throws
     * NullPointerException.
     */
    public PublishSubject<String> querySubject;

    @SuppressLint("CheckResult")
    public final void initQueryStream() {
        querySubject = PublishSubject.create();
        // Only a query followed by 600 ms of silence gets through: typing "par", "pari" and
        // "paris" less than 600 ms apart searches "paris" alone.
        querySubject.debounce(600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String query) {
                // Stored before the search starts, so responses to older in-flight searches fail
                // the equality check.
                AddressSearchPresenter.this.query = query;
                searchAddress(query);
            }
        });
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        initQueryStream();
    }

    @SuppressLint("CheckResult")
    public final void searchAddress(String query) {
        // A blank query such as "   " clears the list without any request; a null query throws
        // here.
        if (query.trim().isEmpty()) {
            showResults(new ArrayList<>());
        } else {
            if (getView() != null) {
                getView().showLoading();
            }
            SearchApi.search(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object result) {
                            // ignore results of a query that has since been replaced
                            if (query.equals(AddressSearchPresenter.this.query)) {
                                List addresses = (List) result;
                                if (!AppUtils.isEmpty(addresses) && getView() != null) {
                                    getView().showProgress(View.VISIBLE);
                                    getView().showAddressResults(addresses);
                                    getView().hideLoading();
                                } else {
                                    if (getView() != null) {
                                        getView().showProgress(View.GONE);
                                    }
                                    // No results from SearchApi.search fall back to geocoding,
                                    // passing false so the offline toast never blocks this path.
                                    searchPlaces(query, false);
                                }
                            }
                        }
                    }, throwable -> {
                        // Any error in the search clears the list and hides loading.
                        showNoResults();
                    });
        }
    }

    @Override
    public void onQueryChanged(String query) {
        querySubject.onNext(query);
    }

    public final void showResults(ArrayList<AddressComponent> list) {
        if (getView() != null) {
            getView().showAddressResults(list);
        }
    }

    /** A failed search: loading is hidden and the list is emptied. */
    private void showNoResults() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showProgress(View.GONE);
            getView().showAddressResults(new ArrayList<>());
        }
    }

    @Override
    public void searchPlaces(String query, boolean canCache) {
        // The offline toast appears only when there is no connection and canCache is true;
        // otherwise the geocode task runs anyway.
        if (!NetworkUtils.isConnected() && canCache) {
            ToastUtils.showToast(R.string.network_not_found);
        } else {

            if (getView() != null) {
                getView().showLoading();
            }
            new GeocodeTask(context, new GeocodeCallback() {
                @Override
                public void onSuccess(String query, ResultSearch result) {
                    // A geocode success does not show anything directly; the results reach the
                    // view only after they are cached and searched again.
                    cacheSearchResult(query, result);
                }

                @Override
                public void onFailure(String query, String message) {
                    Logger.error(message);
                    showNoResults();
                }
            }).execute(query);
        }

    }


    @Override
    public void selectAddress(AddressComponent addressComponent) {
        if (addressComponent != null) {
            Address address = new Address();
            address.setLongitude(addressComponent.geometry.location.lng);
            address.setLatitude(addressComponent.geometry.location.lat);
            address.setAddressName(addressComponent.formatted_address);
            address.setIsCurrentAddress(false);
            AddressRepository.getInstance().getAddressDao().saveAddress(address);
            // The event carries the id read from the address after saveAddress returns.
            EventBus.getDefault().post(new AddressChangeEvent(AddressChangeType.ADDRESS_LIST_CHANGED, address.getId()));
            if (getView() != null) {
                getView().showEmptyState();
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void cacheSearchResult(String query, ResultSearch resultSearch) {
        // Caching needs a non-empty query and a result with a non-null results list; otherwise
        // loading is just hidden and the list is left unchanged.
        if (query != null && !query.isEmpty() && resultSearch != null && resultSearch.results != null) {
            SearchApi.cache(query, resultSearch)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object entity) {
                            // After the result is stored, the same query is searched again so the
                            // view gets the cached entries.
                            searchLocation(query);
                        }
                    }, throwable -> {
                        showNoResults();
                    });
        } else {
            if (getView() != null) {
                getView().hideLoading();
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void searchLocation(String query) {
        SearchApi.search(query)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        // A stale query leaves the list alone, but loading is still hidden below
                        // whatever the outcome.
                        if (query.equals(AddressSearchPresenter.this.query)) {
                            if (getView() != null) {
                                getView().showProgress(View.GONE);
                                getView().showAddressResults((List) result);
                            }
                            if (AppUtils.isEmpty((List) result)) {
                                if (context != null) {
                                    ToastUtils.showToast(R.string.lbl_no_result_found);
                                }
                            }
                        }
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                    }
                }, throwable -> {
                    showNoResults();
                });
    }
}
