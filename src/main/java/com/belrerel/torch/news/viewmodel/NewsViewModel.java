/*
 * Loads news entries on an IO thread and wraps each entry in a holder tagged with a list item
 * type. Results go to one of two LiveData streams: one for a first or refreshed load, the other
 * for later pages. loadNews always requests page 1 and resets the page counter to 2. loadMoreNews
 * requests the current page and advances the counter only when entries came back. On failure,
 * either method posts a shared empty list instead of an error. The Disposable of each subscription
 * is not kept, so a call cannot be cancelled once started.
 */
package com.belrerel.torch.news.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AdHolder;
import unnamed.AdViewModel;
import unnamed.DownloadEntry;
import unnamed.NewsRepository;
import unnamed.TaskHolder;

public class NewsViewModel extends AndroidViewModel {

    /**
     * This one instance is posted on every error, so observers receive a list rather than null
     * after a failure.
     */
    private static final List<TaskHolder> EMPTY_LIST = new ArrayList<>();
    private MutableLiveData<List<TaskHolder>> newsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<TaskHolder>> moreNewsLiveData = new MutableLiveData<>();
    /**
     * This is the next page loadMoreNews will request; page 1 is only fetched by loadNews.
     */
    private int page = 2;
    
    public NewsViewModel(Application application) {
        super(application);
    }

    /**
     * Maps status to list item type: 1→2, 2→3, 3→4, 4→5, and any other value →2.
     */
    private TaskHolder buildItem(DownloadEntry de) {
        TaskHolder holder = new TaskHolder();
        // map the entry's type to the list item type
        if(de.status == 2) {
            holder.setItemType(3);
        } else if(de.status == 1) {
            holder.setItemType(2);
        } else if(de.status == 3) {
            holder.setItemType(4);
        } else if(de.status == 4) {
            holder.setItemType(5);
        } else {
            // Statuses outside 1 to 4, such as 0 or 7, get item type 2, the same type as status 1.
            holder.setItemType(2);
        }
        holder.setEntry(de);
        return holder;
    }

    public MutableLiveData<List<TaskHolder>> getNewsLiveData() {
        return newsLiveData;
    }

    public void loadNews(final boolean refresh) {
        Observable.create(new ObservableOnSubscribe<List<TaskHolder>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TaskHolder>> e) throws Exception {
                List<TaskHolder> items = new ArrayList<>();
                // A first load takes the append flag from the ad view model, while later pages
                // always pass true.
                List<DownloadEntry> list = NewsRepository.fetchNews(refresh, 
                        AdViewModel.getInstance().isAppendMode(), AdHolder.adContent, 1);
                // The reset runs only after the fetch returns. If the fetch throws, the page
                // counter keeps its old value and onError posts the empty list.
                page = 2;
                // A null list is treated as empty, so an empty list is posted.
                for(int i=0; list!=null&& i<list.size(); i++) {
                    DownloadEntry de = list.get(i);
                    TaskHolder holder = buildItem(de);
                    items.add(holder);
                }
                // Exactly one value is emitted and onComplete is never signalled. postValue in
                // onNext is needed because this runs on an IO thread.
                e.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
        .subscribe(new Observer<List<TaskHolder>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                getNewsLiveData().postValue(EMPTY_LIST);
            }

            @Override
            public void onNext(List<TaskHolder> data) {
                getNewsLiveData().postValue(data);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public MutableLiveData<List<TaskHolder>> getMoreNewsLiveData() {
        return moreNewsLiveData;
    }

    public void loadMoreNews() {
        Observable.create(new ObservableOnSubscribe<List<TaskHolder>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TaskHolder>> e) throws Exception {
                List<TaskHolder> items = new ArrayList<>();
                List<DownloadEntry> list = NewsRepository.fetchNews(false,
                        true, AdHolder.adContent, page);

                for(int i=0; list!=null&&i<list.size(); i++) {
                    DownloadEntry de = list.get(i);
                    TaskHolder holder = buildItem(de);
                    items.add(holder);
                }
                // For example, if page 2 yields 10 entries the counter moves to 3. If page 2
                // yields none, the counter stays at 2 and the next call asks for page 2 again.
                if(items.size() > 0) {
                    page = page + 1;
                }
                e.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
        .subscribe(new Observer<List<TaskHolder>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                getMoreNewsLiveData().postValue(EMPTY_LIST);
            }

            @Override
            public void onNext(List<TaskHolder> data) {
                getMoreNewsLiveData().postValue(data);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
