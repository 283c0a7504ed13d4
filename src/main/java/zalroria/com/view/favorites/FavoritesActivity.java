/*
 * Shows the user's saved videos in a two-column grid, fetching them page by page from the server
 * and letting the user remove one or open it in PlayerActivity. onCreate resets the page index and
 * list and calls getFavourites; the scroll listener calls it again whenever the last row comes
 * into view. Each successful reply is appended to dataList, the list shared with FavoritesAdapter,
 * whose click callbacks drive removal and playback. A reply whose user status is not 1 shows a
 * blocked-account dialog that leads to doLogout, which clears local storage and restarts at
 * Splash. Results coming back from the player are handed to the adapter in onActivityResult.
 */
package zalroria.com.view.favorites;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import zalroria.com.R;
import zalroria.com.adapter.FavoritesAdapter;
import zalroria.com.model.EmptyData;
import zalroria.com.model.account.logout.ResLogout;
import zalroria.com.model.base.RequestMap;
import zalroria.com.model.dashboard.home.HomePageList;
import zalroria.com.model.favourites.ResFavourites;
import zalroria.com.model.favourites.UploadedDataList;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.Common;
import zalroria.com.utils.base.NetworkUtils;
import zalroria.com.utils.recyclerview.GridSpacingItemDecoration;
import zalroria.com.utils.views.ZalroriaLoader;
import zalroria.com.utils.views.UIInteraction;
import zalroria.com.view.player.PlayerActivity;
import zalroria.com.view.splash.Splash;

public class FavoritesActivity extends AppCompatActivity implements FavoritesAdapter.ItemClick {

    /**
     * Progress overlay shown around each page request and dismissed when its response arrives.
     */
    ZalroriaLoader loader;
    /**
     * Request code that lets onActivityResult pick out results coming back from PlayerActivity.
     */
    private static final int REQ_PLAYER = 100;
    RecyclerView recyclerView;
    FavoritesAdapter mAdapter;
    FavouritesViewModel viewModel;
    /**
     * Backing list handed to FavoritesAdapter in onCreate; it is changed in place (appended per
     * page, removed by position), so the adapter sees each change without being given a new list.
     */
    List<UploadedDataList> dataList = new ArrayList<>();
    GridLayoutManager layoutManager;
    /**
     * Scratch values refreshed on each downward scroll to decide whether the last row has come
     * into view.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate for paging: cleared when a next-page request starts and set again only after a
     * successful response, so a fast scroll fires one request per page rather than many.
     */
    private boolean loading = true;
    /**
     * Zero-based page index sent as pageFrom; bumped only after a successful page, so a failed
     * request is retried with the same index.
     */
    long pageCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        Toolbar toolbar = findViewById(com.zalroria.R.id.toolbar);
        getSupportActionBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(com.zalroria.R.id.recyclerView);
        loader = new ZalroriaLoader(this);
        viewModel = new FavouritesViewModel();
        mAdapter = new FavoritesAdapter(FavoritesActivity.this, dataList, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Spacing for a two-column grid, matching the span count used when the layout manager is
        // built in getFavourites.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 40, false));

        // Start from the first page with an empty list before the first fetch.
        pageCount=0;
        dataList.clear();
        getFavourites();

        // Infinite scroll: on a downward scroll, when the first visible position plus the visible
        // count reaches the item count, the next page is requested. Example: 6 visible rows
        // starting at position 14 with 20 items gives 20 >= 20, so loading starts.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            loader.show();
                            getFavourites();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Requests page pageCount for the stored user; without a connection it shows a message and
     * leaves pageCount and loading unchanged.
     */
    private void getFavourites() {
        RequestMap query = new RequestMap();
        // User id read from local storage, falling back to 2 when none is stored.
        query.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)));
        query.put("pageFrom", String.valueOf(pageCount));

        if (NetworkUtils.Companion.isInternetAvailable()) {
            loader.show();
            // The observer is bound to this activity's lifecycle, so the reply is delivered only
            // while the activity is started.
            viewModel.getFavoritesList(query).observe(this, new Observer<ResFavourites>() {
                @Override
                public void onChanged(ResFavourites resFavourites) {
                    loader.dismiss();
                    // On SC101 the page is appended and paging is reopened; any other code leaves
                    // loading false and shows the server message, except that an FC101 reply is
                    // silent once the list already holds items.
                    if (resFavourites.getResponseCode().equals("SC101")) {
                        loading=true;
                        for (UploadedDataList dataList1 : resFavourites.getContentList().getUploadedDataList()) {
                            dataList.add(dataList1);
                        }

                        // A fresh two-column grid replaces the linear layout set by the message
                        // branches, and the adapter is reattached so it binds against it.
                        layoutManager = new GridLayoutManager(FavoritesActivity.this,2);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(mAdapter);
                        pageCount++;

                        // Any user status other than 1 shows the blocked-account dialog, whose
                        // only button logs the user out.
                        if(resFavourites.getContentList().getUserStatus()!=1){
                            AlertDialog alertDialog = new AlertDialog.Builder(FavoritesActivity.this, R.style.AppAlertDialog)
                                    .setTitle(getString(R.string.sorry))
                                    .setMessage(getString(R.string.ur_account_has_been_blocked))
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            doLogout();

                                        }
                                    }).show();

                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                    } else if (!resFavourites.getResponseCode().equals("FC101") || dataList.isEmpty()) {
                        // Messages are shown with a single-column layout in place of the grid.
                        recyclerView.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
                        UIInteraction.Companion.showInfo(recyclerView, resFavourites.getResponseMessage());
                    }
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
            UIInteraction.Companion.showInfo(recyclerView, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends userId, deviceId (0 if none stored) and deviceType 1; whatever code comes back, local
     * storage is cleared and Splash is started with the CLEAR_TOP and NEW_TASK flags.
     */
    private void doLogout() {
        RequestMap requestMap = new RequestMap();
        requestMap.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)));
        requestMap.put("deviceId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_device_id", 0)));
        requestMap.put("deviceType", String.valueOf(1));

        viewModel.logOut(requestMap).observe(this, new Observer<ResLogout>() {
            @Override
            public void onChanged(ResLogout resLogout) {
                if (resLogout.getResponseCode().equals("SC101")) {
                    DataRepository.Companion.getInstance().local().storage().clear();
                    Intent intent = new Intent(FavoritesActivity.this, Splash.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    DataRepository.Companion.getInstance().local().storage().clear();
                    Intent intent = new Intent(FavoritesActivity.this, Splash.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adapter callback for removing a favourite: the item at position is dropped from dataList
     * only after the server answers SC101, and an emptied list then turns into the no-data
     * message.
     */
    @Override
    public void favouriteClick(long mediaId, int position) {

        RequestMap query = new RequestMap();
        query.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)));
        query.put("mediaId", String.valueOf(mediaId));
        query.put("deviceId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_device_id", 0)));

        if (NetworkUtils.Companion.isInternetAvailable()) {
            viewModel.removeFav(query).observe(this, new Observer<EmptyData>() {
                @Override
                public void onChanged(EmptyData emptyData) {
                    loader.dismiss();
                    if (emptyData.responseCode.equals("SC101")) {
                        // position must still index the same entry in dataList when the reply
                        // arrives; notifyDataSetChanged redraws the whole grid.
                        dataList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        Toast.makeText(FavoritesActivity.this, getString(R.string.removed_saved_videos), Toast.LENGTH_SHORT).show();

                        if (dataList.isEmpty()) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
                            UIInteraction.Companion.showInfo(recyclerView, getString(R.string.no_data_found));
                        }
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
                        UIInteraction.Companion.showInfo(recyclerView, emptyData.responseMessage);
                    }
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(FavoritesActivity.this));
            UIInteraction.Companion.showInfo(recyclerView, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Opens the player for one item, packed through Common.putInAppExtra, naming this screen as
     * the caller; the player's result comes back to onActivityResult under REQ_PLAYER.
     */
    @Override
    public void favouritPlayClick(UploadedDataList data) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("zalroria.video.info", Common.INSTANCE.putInAppExtra(data));
        intent.putExtra("INTENT_FROM", FavoritesActivity.class.getSimpleName());
        startActivityForResult(intent, REQ_PLAYER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the player is read; its arg_data extra is JSON parsed with Gson
        // into a HomePageList that is passed to the adapter's updateFav.
        if (requestCode == REQ_PLAYER && resultCode == RESULT_OK) {
            String mydata = data.getStringExtra("arg_data");
            HomePageList dataList1 = new Gson().fromJson(mydata, HomePageList.class);

            mAdapter.updateFav(dataList1);

        }
    }
}
