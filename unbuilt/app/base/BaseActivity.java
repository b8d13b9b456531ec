package app.base;

import androidx.fragment.app.v_2;
import j.t_2;
import m0.e0_2;

/**
 * First-commit BaseActivity members that inlined AppCompatActivity / FragmentActivity / ExifInterface internals
 * (left out of the build): the constructor repeats what AppCompatActivity() does, showFragment reads
 * FragmentActivity's fragment host (getSupportFragmentManager()), onActivityResult reads the EXIF orientation
 * through ExifInterface under an obfuscated name, and onCreate's insets call is ViewCompat.setOnApplyWindowInsetsListener.
 */
public abstract class BaseActivity extends e.i_2 implements TabCallback {
    public e.f resultLauncher = null;
    public final e.c handler = new e.c(1, this);
    public final ClickAction clickAction = new ClickAction(new ActivityCallback(this), null);

    public BaseActivity() {
        ((t_2) this.s.q).f("androidx:appcompat", new e.g(this));
        e(new e.h_2(this));
    }

    public final void showFragment(BaseFragment baseFragment) {
        v_2 fragmentHost = (v_2) G.p;
        FragmentNavigator fragmentNavigator = new FragmentNavigator(fragmentHost.t);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        int orientation = new d1.g(inputStream).c(0);
        baseFragment.onImagePicked(scaledBitmap);
    }

                        RelativeLayout root = (RelativeLayout) this.binding.rootView;
                        InsetPadding insetPadding = new InsetPadding(24);
                        e0_2.u(root, insetPadding);
}
