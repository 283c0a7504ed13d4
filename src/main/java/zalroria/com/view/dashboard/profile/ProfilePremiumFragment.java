/*
 * Shows the signed-in user's profile screen and its account actions. onCreateView binds the views,
 * registers this fragment as the one click handler, and fetches the profile for the stored user
 * id. The header is filled only when the server answers "SC101". Every click goes through the
 * single onClick switch: it opens info pages, favorites, bio, subscription or the edit screen, or
 * starts logout or clear history. Logout and clear history each ask for confirmation in an
 * AlertDialog before calling their view model. The responseProfile field is shared state: it is
 * set by the profile fetch or by the edit result, and it gates the edit screen.
 */
package zalroria.com.view.dashboard.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import zalroria.com.R;
import zalroria.com.model.account.logout.ResLogout;
import zalroria.com.model.base.RequestMap;
import zalroria.com.model.clearhistory.reqClearHistory;
import zalroria.com.model.clearhistory.resClearHistory;
import zalroria.com.model.profile.ResProfile;
import zalroria.com.repository.DataRepository;
import zalroria.com.utils.base.NetworkUtils;
import zalroria.com.utils.dialogs.RegisterWarningDialog;
import zalroria.com.utils.views.ZalroriaLoader;
import zalroria.com.view.account.login.LoginViewModel;
import zalroria.com.view.account.subscription.SubscriptionActivity;
import zalroria.com.view.favorites.FavoritesActivity;
import zalroria.com.view.info.AppInfo;
import zalroria.com.view.splash.Splash;
import zalroria.com.view.user.BioActivity;

/**
 * Implements View.OnClickListener so that every clickable view registered in onCreateView is
 * handled by the one onClick method below.
 */
public class ProfilePremiumFragment extends Fragment implements View.OnClickListener {
    TextView userName, userEmail, userPhone, aboutUS, terms, faq, fav, tvMyVideos, subscription;
    View viewInfo, viewProfile, view_email, view_phone, view_logout, spinKit,view_info_panel;
    CircularImageView imageView;
    /**
     * Stays null until a successful profile response or an edit result arrives, and onClick will
     * not open the edit screen while it is null.
     */
    ResProfile responseProfile;
    SpinKitView profileLoader;
    TextView clear_history;

    ZalroriaLoader loader;

    ProfileViewModel viewModelProfile;
    LoginViewModel viewModelLogout;
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the host attaches it.
        View v = inflater.inflate(R.layout.fragment_profile_premium,container,false);

        userName = v.findViewById(R.id.tv_user_name);
        userEmail = v.findViewById(R.id.tv_email);

        userPhone = v.findViewById(R.id.tv_phone);
        imageView = v.findViewById(R.id.iv_profile);
        viewInfo = v.findViewById(R.id.view_info);
        // getProfile shows this panel on a successful response and hides it on failure or when
        // there is no network.
        view_info_panel = v.findViewById(R.id.view_info_panel);

        aboutUS = v.findViewById(R.id.tv_profile_about_us);
        terms = v.findViewById(R.id.tv_profile_terms);
        faq = v.findViewById(R.id.tv_profile_faq);
        fav = v.findViewById(R.id.tv_profile_fav);

        view_logout = v.findViewById(R.id.view_logout);
        tvMyVideos = v.findViewById(R.id.tv_my_videos);
        subscription = v.findViewById(R.id.view_subscription);
        // The logout loader id comes from the library module's resources
        spinKit = v.findViewById(com.zalroria.R.id.spin_kit);
        profileLoader = v.findViewById(R.id.spin_kit_user);

        // Looks up the same id as viewInfo, so both fields point to one view, and its clicks reach
        // onClick as R.id.view_info.
        viewProfile = v.findViewById(R.id.view_info);
        view_email = v.findViewById(R.id.view_email);
        view_phone = v.findViewById(R.id.view_phone);

        clear_history = v.findViewById(R.id.clear_history);

        aboutUS.setOnClickListener(this);
        terms.setOnClickListener(this);
        faq.setOnClickListener(this);
        fav.setOnClickListener(this);

        view_logout.setOnClickListener(this);
        tvMyVideos.setOnClickListener(this);
        subscription.setOnClickListener(this);
        viewProfile.setOnClickListener(this);

        view_phone.setOnClickListener(this);
        imageView.setOnClickListener(this);

        clear_history.setOnClickListener(this);

        loader = new ZalroriaLoader(getActivity());

        viewModelProfile = new ProfileViewModel();
        viewModelLogout = new LoginViewModel();
        // User type 4 has no access to the subscription screen
        if (4 == Integer.parseInt(DataRepository.Companion.getInstance().local().storage().getString("user_type"))) {
            subscription.setVisibility(View.GONE);
        }

        // Called last so every view that the response callback touches is already bound.
        getProfile();
        return v;
    }

    private void getProfile() {
        if(NetworkUtils.Companion.isInternetAvailable()){
            // The user id falls back to 2 when none is stored, so a device with no stored id
            // requests profile "2". Observing with this fragment ties the callback to the
            // fragment's lifecycle.
            viewModelProfile.getProfile(String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2))).observe(this, new Observer<ResProfile>() {
                @Override
                public void onChanged(ResProfile responseProfile) {
                    // The loader is hidden on every response, whether it succeeded or failed.
                    profileLoader.setVisibility(View.GONE);
                    if (responseProfile.getResponseCode().equals("SC101")) {
                        view_info_panel.setVisibility(View.VISIBLE);
                        ProfilePremiumFragment.this.responseProfile = responseProfile;
                        // If the user modal is missing, the panel still shows but the text fields
                        // keep their layout defaults.
                        if(ProfilePremiumFragment.this.responseProfile.getUserModal()!=null) setProfileData();
                    }else{
                        view_info_panel.setVisibility(View.GONE);
                        Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), "Failed", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }else{
            view_info_panel.setVisibility(View.GONE);
            profileLoader.setVisibility(View.GONE);
            Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * Requires responseProfile and its user modal to be non-null, because every line dereferences
     * them.
     */
    private void setProfileData() {

        viewInfo.setVisibility(View.VISIBLE);
        userName.setText(responseProfile.getUserModal().getFirstName());
        userEmail.setText(responseProfile.getUserModal().getEmail());
        userPhone.setText(responseProfile.getUserModal().getMobileNumber());
        // The image is loaded only for a non-empty URL, so an empty one leaves the current image
        // in place. The URL itself must not be null.
        if (!responseProfile.getUserModal().getUserImageUrl().isEmpty()) {
            Picasso.get().load(responseProfile.getUserModal().getUserImageUrl()).placeholder(R.drawable.ic_placeholder_person).into(imageView);
        }
        // Stores the URL even when it is empty, so "user_image" always matches the latest profile
        // shown.
        DataRepository.Companion.getInstance().local().storage().putString("user_image", responseProfile.getUserModal().getUserImageUrl());
    }

    /**
     * Asks the user to confirm logout. Yes runs doLogout, and No has a null listener, so it only
     * dismisses the dialog.
     */
    private void confirmDelete()
    {
        AlertDialog alert = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialog)
                .setMessage(getString(R.string.do_you_wat_to_logout))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        doLogout();
                    }})
                .setNegativeButton(android.R.string.no, null).show();

        // getButton returns the buttons only after show() has built the dialog, so the colours
        // must be set after it.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        alert.getButton(DialogInterface.BUTTON_POSITIVE) .setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Builds the logout request from storage: userId defaults to 2, deviceId defaults to 0, and
     * deviceType is always "1". For example, with no stored device id the request carries deviceId
     * "0".
     */
    private void doLogout() {
        RequestMap reqLogout = new RequestMap();
        reqLogout.put("userId", String.valueOf(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)));
        reqLogout.put("deviceId", String.valueOf( DataRepository.Companion.getInstance().local().storage().getLong("user_device_id", 0)));
        reqLogout.put("deviceType", String.valueOf(1));

        if(NetworkUtils.Companion.isInternetAvailable()){
            // Shown before the request and hidden in the callback, whatever the result.
            spinKit.setVisibility(View.VISIBLE);
            viewModelLogout.logOut(reqLogout).observe(this, new Observer<ResLogout>() {
                @Override
                public void onChanged(ResLogout logout) {
                    spinKit.setVisibility(View.GONE);
                    if (logout.getResponseCode().equals("SC101")) {
                        // Storage is cleared before Splash starts, so the next screen finds no
                        // stored user.
                        DataRepository.Companion.getInstance().local().storage().clear();
                        Intent i = new Intent(getActivity(), Splash.class);
                        // CLEAR_TOP removes any activities above an existing Splash instance, and
                        // NEW_TASK lets the launch start a task.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(i);
                    }else{
                        // On failure the server's own message is shown instead of a fixed text.
                        Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), logout.getResponseMessage(), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }else {
            Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Built for every click but used only by the three info-page cases.
        Intent intent = new Intent(getActivity(), AppInfo.class);
        switch (v.getId()) {
            case R.id.clear_history:
                // User id 2 is the default used when no registered user is stored
                if(2!=DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2)) {
                    ClearHistoryDialog();
                }else {
                    RegisterWarningDialog dialog = new RegisterWarningDialog(getActivity());
                    dialog.show();
                }
                break;
            case R.id.view_info:

                // The edit screen receives the loaded profile, and request code 1 must match the
                // check in onActivityResult.
                if(responseProfile!=null) {
                    Intent editProfileIntent = new Intent(getActivity(), EditProfileActivity.class);
                    editProfileIntent.putExtra("arg_data", responseProfile);
                    startActivityForResult(editProfileIntent, 1);
                }
                break;
            case R.id.tv_profile_about_us:
                intent.putExtra("zalroria.app.info", 1001);  // About Us
                getActivity().startActivity(intent);
                break;
            case R.id.tv_profile_terms:
                intent.putExtra("zalroria.app.info", 1002);  // Terms
                getActivity().startActivity(intent);
                break;
            case R.id.tv_profile_faq:
                intent.putExtra("zalroria.app.info", 1003);  // FAQ
                getActivity().startActivity(intent);
                break;
            case R.id.tv_profile_fav:
                getActivity().startActivity(new Intent(getActivity(), FavoritesActivity.class));
                break;
            case R.id.view_logout:
                confirmDelete();

                break;
            case R.id.tv_my_videos:
                Intent i = new Intent(getActivity(), BioActivity.class);
                // The extra carries the simple class name "ProfilePremiumFragment".
                i.putExtra("INTENT_FROM", ProfilePremiumFragment.class.getSimpleName());
                startActivity(i);
                break;
            case R.id.view_subscription:
                getActivity().startActivity(new Intent(getActivity(), SubscriptionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to confirm clearing history, and only the positive button calls CallApi.
     */
    private void ClearHistoryDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialog);
        alert.setMessage("Clear All History ?");

        alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                CallApi();
            }
        });

        // The empty listener means No only dismisses the dialog.
        alert.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                    }
                });

        // The dialog is created explicitly so that its buttons can be coloured after show(), as in
        // confirmDelete.
        AlertDialog dialog = alert.create();
        dialog.show();

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));

    }

    /**
     * Sends the stored user id. onClick reaches here only when that id is not the default 2.
     */
    private void CallApi() {
        reqClearHistory req = new reqClearHistory();
        req.setUserId(DataRepository.Companion.getInstance().local().storage().getLong("user_userId", 2));
        if(NetworkUtils.Companion.isInternetAvailable()){
            viewModelProfile.clearhistory(req).observe(this, new Observer<resClearHistory>() {
                @Override
                public void onChanged(resClearHistory resClearHistory) {
                    // contentEquals performs the same "SC101" success check that equals does in
                    // the other callbacks.
                    if (resClearHistory.getResponseCode().contentEquals("SC101")) {
                        Toast.makeText(getActivity(), "History Cleared", Toast.LENGTH_SHORT).show();
                    }else{
                        // The empty-string concatenation turns a null message into the text "null"
                        // instead of passing null.
                        Toast.makeText(getActivity(),""+resClearHistory.getResponseMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(1==requestCode && Activity.RESULT_OK==resultCode){
            responseProfile = (ResProfile) data.getSerializableExtra("arg_data");
            setProfileData();
        }
    }

}
