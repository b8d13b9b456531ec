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
        // Each call replaces navigator with a new one.
        FragmentNavigator fragmentNavigator = new FragmentNavigator(fragmentHost.t);
        this.navigator = fragmentNavigator;
        fragmentNavigator.showRootFragment(baseFragment);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1001 delivers a picked image; only RESULT_OK is handled.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri path = data.getData();

            Bitmap bitmap = null;
            // If loading succeeds but reading the orientation throws, the unrotated bitmap is
            // still delivered. If loading fails, nothing is delivered.
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), path);
                InputStream inputStream = this.getContentResolver().openInputStream(path);

                // Values 2 to 8 each apply a mirror, a rotation or both; any other value keeps the
                // bitmap as loaded.
                int orientation = new d1.g(inputStream).c(0);
                Matrix matrix = new Matrix();
                Bitmap rotated;
                switch (orientation) {
                    case 2: {
                        matrix.setScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 3: {
                        matrix.setRotate(180.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 4: {
                        matrix.setRotate(180.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 5: {
                        matrix.setRotate(90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 6: {
                        matrix.setRotate(90.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 7: {
                        matrix.setRotate(-90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    case 8: {
                        matrix.setRotate(-90.0F);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        break;
                    }

                    default:
                        rotated = bitmap;
                }

                bitmap = rotated;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The image is scaled down and delivered only to the navigator's top fragment, if
            // there is one.
            if (bitmap != null) {
                Bitmap scaledBitmap = AppUtils.scaleBitmapDown(bitmap);
                BaseFragment baseFragment = this.navigator.getTopFragment();
                if (baseFragment != null) {
                    baseFragment.onImagePicked(scaledBitmap);
                }
            }
        }
    }

                        RelativeLayout root = (RelativeLayout) this.binding.rootView;
                        InsetPadding insetPadding = new InsetPadding(24);
                        e0_2.u(root, insetPadding);
}
