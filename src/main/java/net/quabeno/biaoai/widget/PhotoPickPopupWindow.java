/*
 * Lets the user take a photo or pick one from the gallery, crops it square, and uploads it. The
 * camera and gallery buttons each dismiss the popup and start an activity with request code 2. The
 * host activity must pass its results to handleActivityResult on this same instance, because
 * imageUri is kept between calls. Code 2 starts a crop with code 3, and code 3 uploads the cropped
 * file. Codes 0 and 1 upload without cropping. The mode given at construction selects which
 * endpoint receives the upload.
 */
package net.quabeno.biaoai.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.FileStorage;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

/**
 * 选择照片弹窗
 */
public class PhotoPickPopupWindow extends PopupWindow implements View.OnClickListener {

    Activity activity;

    /**
     * 0 uploads to site/savetwo and 1 uploads to site/uptim.
     */
    private int mode = 0;

    private Button cameraButton;

    private Button albumButton;

    private Button cancelButton;

    private File photoFile;

    private Intent intent;

    private String fileName = null;

    /**
     * Set by the camera click or by a gallery crop, and read back when later results arrive. It is
     * the shared state that ties the separate result calls together.
     */
    private Uri imageUri;

    public PhotoPickPopupWindow(Activity activity, int mode) {
        super(activity);
        this.activity = activity;
        this.mode = mode;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_pic_dialog, null);
        cameraButton = (Button) view.findViewById(R.id.syudakif);
        albumButton = (Button) view.findViewById(R.id.header_gallery);
        cancelButton = (Button) view.findViewById(R.id.header_cancel);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 获取裁剪照片的指令
     */
    private Intent buildCropIntent(Uri imageUri, Uri outputUri) {
        Intent intent = new Intent();
        // 开启一个新的activity,action 为系统自带的截图行为
        if (imageUri != null) {
            intent.setAction("com.android.camera.action.CROP");
            // 要加入uri和type
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // 控制截图输出位置和格式
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
        }
        return intent;
    }

    /**
     * 上传照片
     */
    private void uploadPhoto(File file) {
        // The session is read fresh on each upload, so the current uid and uuid are used.
        PrefsStore session = new PrefsStore(activity);
        String uid = session.getUid();
        String uuid = session.getUuid();
        String[] paramNames = new String[] { "uid", "uuid", "type" };
        String[] paramValues = new String[] { uid, uuid, "1" };
        RequestParams params = new RequestParams();
        try {
            // The file goes in the multipart body as mainimg. If it is missing, a toast is shown
            // and no request is sent.
            params.put("mainimg", file);
        } catch (FileNotFoundException e) {
            Toast.makeText(activity, "图片获取失败~", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
        String url = "";
        if (mode == 0) {
            // uid, uuid and type go in the query string, joined through the RequestParams string
            // form, while the image travels in the POST body.
            url = ApiConfig.getApiUrl("site/savetwo") + "?" + ApiConfig.buildParams(paramNames, paramValues);
        } else if (mode == 1) {
            url = ApiConfig.getApiUrl("site/uptim") + "?" + ApiConfig.buildParams(paramNames, paramValues);
        }
        Logger.log("SelectPicPopWindow", "params:" + params);
        Logger.log("SelectPicPopWindow", "url:" + url);
        HttpRequests.requestPost(url, params, new PhotoUploadCallback(this));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("requestCode", "requestCode:" + requestCode);
        // Cancelled or failed results are ignored, so the popup does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Uploads the file at imageUri's path without cropping.
                    photoFile = new File(imageUri.getPath());
                    uploadPhoto(photoFile);
                    break;
                case 1: {
                    String imgPath = null;
                    Uri uri = data.getData();
                    if (uri != null) {
                        // A content URI is turned into a file path through the MediaStore DATA
                        // column. A null cursor ends the case with no upload. Any other scheme
                        // uses the URI path directly.
                        if (uri.getScheme().equals("content")) {
                            String[] filePathColumn = { MediaStore.Images.Media.DATA };
                            ContentResolver resolver = activity.getContentResolver();
                            Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
                            if (cursor == null) {
                                break;
                            }
                            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                            cursor.moveToFirst();
                            imgPath = cursor.getString(columnIndex);
                            cursor.close();
                        } else {
                            imgPath = uri.getPath();
                        }
                        photoFile = new File(imgPath);
                        uploadPhoto(photoFile);
                    }
                }
                break;
                case 2:
                    Uri uri = null;
                    Intent cropIntent = null;
                    // A gallery pick returns the image URI in data, so the crop writes to a new
                    // temp file named with the current milliseconds, for example
                    // 1700000000000_tmp.jpg. With no data, as when the camera wrote to imageUri,
                    // the photo is cropped in place.
                    if (data != null) {
                        uri = data.getData();
                        String cropFileName = String.valueOf(System.currentTimeMillis()) + "_tmp.jpg";
                        imageUri = Uri.fromFile(new File(FileStorage.getTempDir(), cropFileName));
                        cropIntent = buildCropIntent(uri, imageUri);
                    } else {
                        cropIntent = buildCropIntent(imageUri, imageUri);
                    }

                    activity.startActivityForResult(cropIntent, 3);

                    break;
                case 3:
                    // Uploads only when the crop returned data and an output URI is known;
                    // otherwise nothing happens.
                    if ((data != null) && (imageUri != null)) {
                        Logger.log("SelectPicPopWindow", "imageUrl:" + imageUri);
                        File file = new File(imageUri.getPath());
                        uploadPhoto(file);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.syudakif:
                dismiss();
                try {
                    // The capture is written to a temp file whose URI is kept in imageUri for the
                    // later result. Any exception while starting it shows a toast.
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    fileName = String.valueOf(System.currentTimeMillis()) + "_tmp.jpg";
                    imageUri = Uri.fromFile(new File(FileStorage.getTempDir(), fileName));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    activity.startActivityForResult(intent, 2);
                } catch (Exception e) {
                    Toast.makeText(activity, "操作失败~", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.header_gallery:
                dismiss();
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 2);
                break;
            // The cancel button, and any other view, only dismiss the popup.
            default:
                dismiss();
                break;
        }
    }
}
