/*
 * Dialog that gets a picture from the camera or the gallery and answers the caller with a copy in
 * the app's cache. The arguments give the fragment-result key and whether to crop. The buttons
 * start an activity for result, onActivityResult routes the returned Uri into answer, and answer
 * writes the file, posts its file Uri to the parent fragment manager and closes the dialog.
 * photoUri carries the camera's target from the launch to its result.
 */
package cn.valrera.suozhang.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import cn.valrera.suozhang.databinding.FragmentSelectDialogBinding;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * Picture source dialog: btn1 takes a photo, btn2 picks one from the gallery, btn3 cancels. The
 * picture is copied into the cache dir (the centre square only when "crop" is set) and its file
 * Uri answered as "uri" under the caller's "requestKey". A cancel answers nothing.
 */
public class SelectDialogFragment extends AppCompatDialogFragment {
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    FragmentSelectDialogBinding binding;
    String requestKey;
    boolean crop;
    /**
     * The MediaStore entry the camera writes the photo into.
     */
    Uri photoUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, requestKey stays null and crop stays false.
        if (getArguments() != null) {
            requestKey = getArguments().getString("requestKey");
            crop = getArguments().getBoolean("crop", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSelectDialogBinding.inflate(inflater, container, false);
        binding.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before Android 10 the MediaStore insert needs the storage permission too.
                String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        : new String[]{Manifest.permission.CAMERA};
                // The camera opens only when every requested permission is granted. Any denial
                // just leaves the dialog as it was.
                PermissionUtils.permission(permissions)
                        .callback(new PermissionUtils.SingleCallback() {
                            @Override
                            public void callback(boolean isAllGranted, @NonNull List<String> granted, @NonNull List<String> deniedForever, @NonNull List<String> denied) {
                                if (isAllGranted) {
                                    // An empty MediaStore row is created first so the camera app
                                    // writes the full-size photo into it. The Uri is kept so
                                    // onActivityResult can read the photo or delete the row.
                                    photoUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    startActivityForResult(intent, REQUEST_CAMERA);
                                }
                            }
                        })
                        .request();
            }
        });
        binding.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        binding.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            // An abandoned photo leaves no empty entry in the gallery; the dialog stays open.
            if (requestCode == REQUEST_CAMERA && photoUri != null) {
                requireContext().getContentResolver().delete(photoUri, null, null);
            }
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera result is read from photoUri, because with EXTRA_OUTPUT the returned
            // Intent need not carry the Uri.
            answer(photoUri);
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // A gallery result without an Intent is ignored, and the dialog stays open.
            answer(data.getData());
        }
    }

    void answer(Uri uri) {
        // The name is the current time in milliseconds, so each answer writes a new file in the
        // cache dir.
        File file = new File(requireContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on every path. A failure in opening, decoding,
        // cropping or saving lands in the same catch, which shows a toast, sends no answer and
        // leaves the dialog open.
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            if (crop) {
                Bitmap bitmap = ImageUtils.getBitmap(in);
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // Centre square: for a 4000x3000 picture, size is 3000, x starts at (4000-3000)/2
                // = 500 and y at 0.
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
                if (!ImageUtils.save(square, file, Bitmap.CompressFormat.JPEG)) throw new Exception("save failed");
            } else if (!FileIOUtils.writeFileFromIS(file, in)) {
                throw new Exception("copy failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showShort("图片读取失败");
            return;
        }
        Bundle bundle = new Bundle();
        // The caller gets a file Uri of the cache copy, not the source Uri.
        bundle.putParcelable("uri", Uri.fromFile(file));
        // A listener registered on the parent fragment manager under the same requestKey receives
        // the bundle.
        getParentFragmentManager().setFragmentResult(requestKey, bundle);
        dismiss();
    }
}
