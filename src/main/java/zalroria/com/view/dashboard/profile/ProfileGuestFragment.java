/*
 * Profile screen for a user who is not signed in; one click listener dispatches on the view id.
 * The about, terms and FAQ entries open AppInfo with the codes 1001, 1002 and 1003 under
 * "zalroria.app.info". Login and register open their own screens. The videos, subscription and
 * favourites entries show a RegisterWarningDialog instead of opening anything.
 */
package zalroria.com.view.dashboard.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zalroria.com.R;
import zalroria.com.utils.dialogs.RegisterWarningDialog;
import zalroria.com.view.account.login.Login;
import zalroria.com.view.account.register.RegisterSelectionActivity;
import zalroria.com.view.favorites.FavoritesActivity;
import zalroria.com.view.info.AppInfo;

public class ProfileGuestFragment extends Fragment implements View.OnClickListener {
    TextView aboutUS,terms,faq;
    View btnLogin,btnRegister,viewMyVieos,viewSubscription,viewFavourites;
    RegisterWarningDialog warningDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_guest, container, false);
        aboutUS =  view.findViewById(R.id.tv_profile_about_us);
        terms =  view.findViewById(R.id.tv_profile_terms);
        faq =  view.findViewById(R.id.tv_profile_faq);
        // This id comes from com.zalroria.R, not zalroria.com.R. The matching case in onClick must use
        // the same class or the click falls through.
        btnLogin = view.findViewById(com.zalroria.R.id.rl_container_login);
        btnRegister = view.findViewById(R.id.rl_container_register);
        viewMyVieos = view.findViewById(R.id.view_my_vieos);
        viewSubscription = view.findViewById(R.id.view_subscription);
        viewFavourites = view.findViewById(R.id.view_favourites);
        aboutUS.setOnClickListener(this);
        terms.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        faq.setOnClickListener(this);
        viewMyVieos.setOnClickListener(this);
        viewSubscription.setOnClickListener(this);
        viewFavourites.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // One dialog is built per inflated view and reused by every entry that shows the warning.
        warningDialog = new RegisterWarningDialog(getActivity());
        return view;
    }

    @Override
    public void onClick(View view) {
        // This AppInfo intent is built on every click but started only in the three info cases;
        // the other cases build their own intents or open the dialog.
        Intent navigation = new Intent(getActivity(),AppInfo.class);
        switch (view.getId()) {
            case R.id.tv_profile_about_us:
                // AppInfo receives 1001 for about, 1002 for terms and 1003 for FAQ under the same
                // extra key.
                navigation.putExtra("zalroria.app.info",1001);
                getActivity().startActivity(navigation);
                break;
            case R.id.tv_profile_terms:
                navigation.putExtra("zalroria.app.info",1002);
                getActivity().startActivity(navigation);
                break;
            case R.id.tv_profile_faq:
                navigation.putExtra("zalroria.app.info",1003);
                getActivity().startActivity(navigation);
                break;
            // Matches the com.zalroria.R id that btnLogin was looked up with.
            case com.zalroria.R.id.rl_container_login:
                getActivity().startActivity(new Intent(getActivity(), Login.class));
                break;
            case R.id.rl_container_register:
                getActivity().startActivity(new Intent(getActivity(), RegisterSelectionActivity.class));
                break;
            // These three entries do not open their screens; each one shows the same registration
            // warning.
            case R.id.view_my_vieos:
                warningDialog.show();
                break;
            case R.id.view_subscription:
                warningDialog.show();
                break;
            case R.id.view_favourites:
                warningDialog.show();
                break;
            // Opens FavoritesActivity directly, without the warning dialog used by
            // view_favourites.
            case R.id.tv_profile_fav:
                getActivity().startActivity(new Intent(getActivity(), FavoritesActivity.class));
                break;
        }
    }
}
