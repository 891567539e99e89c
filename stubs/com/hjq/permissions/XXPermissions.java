// Stand-in for XXPermissions' XXPermissions (not on Maven Central): checks permissions with ContextCompat, asks for the missing ones with the system dialog, and opens the app's settings page.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor = new IPermissionInterceptor() {
    };

    private XXPermissions(Context context) {
        this.context = context;
    }

    /** A request from an activity (a FragmentActivity, which receives the system dialog's answer). */
    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.getActivity());
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Answers at once when every permission is granted; otherwise shows the system dialog for the missing ones and
     * answers from its result: onGranted with those granted (all = none refused), then onDenied with those refused.
     */
    public void request(OnPermissionCallback callback) {
        // Every permission goes through the runtime dialog here; the library itself sends special
        // permissions, such as the all-files or overlay ones, to their system settings pages.
        FragmentActivity activity = findActivity(context);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) missing.add(permission);
        }
        // Nothing checks that the permissions are declared in the manifest, which the library does
        // when the app is debuggable.
        if (missing.isEmpty()) {
            interceptor.grantedPermissions(activity, new ArrayList<>(permissions), true, callback);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.missing = missing.toArray(new String[0]);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system page of this app, where its permissions are switched on. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // Always the app's details page here, and the list is ignored; the library opens the
        // settings page of the given permissions where one exists.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static FragmentActivity findActivity(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    /** Without a view: asks the system for the missing permissions and hands the result on, then goes away. */
    public static class RequestFragment extends Fragment {

        List<String> permissions;
        String[] missing;
        IPermissionInterceptor interceptor;
        OnPermissionCallback callback;

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                // re-created by the system after the request's owner was gone
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            Activity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            if (!granted.isEmpty()) {
                interceptor.grantedPermissions(activity, granted, denied.isEmpty(), callback);
            }
            if (!denied.isEmpty()) {
                interceptor.deniedPermissions(activity, denied, never, callback);
            }
        }
    }
}
