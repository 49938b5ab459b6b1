/*
 * Hosts the crop page: it loads the image named by the starting intent into a uCrop view, lets the
 * user crop it, shows a preview and hands a URI back to the caller. The crop button works in two
 * steps recorded in its tag. The first press crops and saves, which fills outputUri and swaps the
 * crop view for a preview, and the second press returns that URI. The back button reopens the
 * gallery or the camera, and the reset button returns the input URI; each result carries a handle
 * extra that names the action. A missing or unloadable image ends the page with result code 96 and
 * no data.
 */
package cn.com.galvevio.sports.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.util.BitmapUtil;
import com.base.util.ProcessUtil;
import com.lorlator.DiscontinueClickListener;
import com.lorlator.util.ViewUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 截取图片的页面
 */
public class UCropActivity extends AppCompatActivity implements View.OnClickListener {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT =
            Bitmap.CompressFormat.JPEG;
    /**
     * Both values are passed straight to cropAndSaveImage, so saved crops are JPEG at quality 100.
     */
    private Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;

    private TextView backButton;
    private TextView resetButton;
    private TextView cropButton;
    private UCropView cropView;
    private ImageView resultImageView;
    /**
     * Kept so the reset button can return the original input URI.
     */
    private Intent inputIntent;
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    private int compressQuality = 100;
    /**
     * Null until a crop succeeds, and cleared again when the page loads, when a new crop starts or
     * when back is pressed; the use-photo step returns it.
     */
    private Uri outputUri;

    public UCropActivity() {
        String photoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
    }

    /**
     * Must run after setContentView; the crop and overlay views are taken from the UCropView, so
     * R.id.ucrop must be a UCropView.
     */
    private void findViews(){
        backButton = (TextView) findViewById(R.id.back_tv);
        resetButton = (TextView) findViewById(R.id.reset_tv);
        cropButton = (TextView) findViewById(R.id.edit_image_clip_btn);
        cropView = (UCropView) findViewById(R.id.ucrop);
        resultImageView = (ImageView) findViewById(R.id.crop_finish_iv);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
    }

    /**
     * 重置旋转
     */
    private void resetRotation() {
        // Rotating by minus the current angle brings it back to zero, so an image at 90 degrees
        // gets a -90 turn; the image is then fitted back inside the crop bounds.
        cropImageView.postRotate(-cropImageView.getCurrentAngle());
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * 接收系统相册或者照相的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the gallery and 1 is the camera, both started from the back button; a
        // gallery pick returns its URI with BACK_ALBUM, while a camera result carries only
        // RETAKE_PHOTO because the picture went to the path getCaptureIntent chose. The page
        // finishes on any result for these codes, and a cancel sets no result here.
        switch (requestCode){
            case 0:
                if(resultCode == RESULT_OK){
                    Intent intent = new Intent();
                    intent.putExtra("cn.com.galvevio.sports.handle", "BACK_ALBUM");
                    intent.setData(data.getData());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case 1:
                if(resultCode == RESULT_OK){
                    Intent intent = new Intent();
                    intent.putExtra("cn.com.galvevio.sports.handle", "RETAKE_PHOTO");
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
       // Ignores clicks once ProcessUtil.assertIsDestroy reports true for this activity.
       if(ProcessUtil.assertIsDestroy(this)){
           return;
       }
        switch (v.getId()){
            case R.id.back_tv:
                // Drops any earlier crop so it cannot be returned after the user goes back.
                outputUri = null;
                // The tag set in setupFromIntent decides whether the gallery or the camera is
                // reopened; request codes 0 and 1 match the cases in onActivityResult.
                String backTag = v.getTag().toString();
                if(getString(R.string.crop_back_album).equals(backTag)){//重新选择
                    AppNavigator.startActivityWithStoragePermission(this,CropBuilder.getPickImageIntent(),0);
                } else if (getString(R.string.crop_back_camera).equals(backTag)){//重新选择
                    AppNavigator.startActivityWithCameraPermission(this,CropBuilder.getCaptureIntent(),1);
                }
                // 点击返回按钮
                break;
            case R.id.edit_image_clip_btn:
                // On the first press the tag is the choose label and the image is cropped; after a
                // successful crop the tag becomes the use label, and the next press returns
                // outputUri.
                String clipTag = v.getTag().toString();
                if(getString(R.string.crop_choise_photo).equals(clipTag)){//裁剪
                    cropAndSave();
                } else if (getString(R.string.crop_use_photo).equals(clipTag)){//使用图片
                    setOutputResult(outputUri);
                    finish();
                }
                break;
            case R.id.reset_tv:
                // Returns the original input URI under the RESET_PHOTO handle and closes the page.
                Intent intent = new Intent();
                intent.putExtra("cn.com.galvevio.sports.handle", "RESET_PHOTO");
                intent.putExtra("cn.com.galvevio.sports.InputUri", (Uri) inputIntent.getParcelableExtra("cn.com.galvevio.sports.InputUri"));
                setResult(RESULT_OK, intent);
                finish();
                // 点击重置按钮
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucrop_activity_photobox);
        // Order matters here: findViews needs the inflated layout, the listeners need the found
        // views, and handleInputIntent sets labels on those views and loads the image into them.
        findViews();
        bindClickListeners();
        inputIntent = getIntent();
        handleInputIntent(inputIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    /**
     * Extracts the input and output URIs from the incoming intent and loads the image to crop.
     *
     * @param intent - activity intent
     */
    private void handleInputIntent(@NonNull Intent intent) {
        // The field is cleared, and the local outputUri below shadows it; the local value is only
        // the destination handed to the crop view, and the field is set only after a crop.
        outputUri = null;
        Uri inputUri = intent.getParcelableExtra("cn.com.galvevio.sports.InputUri");
        Uri outputUri = intent.getParcelableExtra("cn.com.galvevio.sports.OutputUri");
        setupFromIntent(intent);
        ViewUtils.VISIBLE(cropView);
        ViewUtils.GONE(resultImageView);
        // If either URI is missing, or if setImageUri throws, the page ends with result code 96.
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri, outputUri);
                resetRotation();
            } catch (Exception e) {
                setCropError();
                finish();
            }
        } else {
            setCropError();
            finish();
        }
    }

    private void bindClickListeners(){
        // Set before onCreate loads the image, so load results reach mImageListener.
        cropImageView.setTransformImageListener(mImageListener);
        backButton.setOnClickListener(new DiscontinueClickListener(this));
        cropButton.setOnClickListener(new DiscontinueClickListener(this));
        resetButton.setOnClickListener(new DiscontinueClickListener(this));
    }

    /**
     * This method extracts all data from the incoming intent
     *
     * @param intent - activity intent with the crop options
     */
    private void setupFromIntent(@NonNull Intent intent) {
        //获取图片来源，系统相册，或者照相
        int picType = intent.getIntExtra("cn.com.galvevio.sports.PicType",1);
        // A missing extra counts as 1 and gives the gallery labels, 0 gives the camera labels, and
        // any other value leaves both buttons as they are.
        if(picType == 1){
            ViewUtils.setText(backButton, getString(R.string.crop_back_album));
            ViewUtils.setTag(backButton, getString(R.string.crop_back_album));
            ViewUtils.setText(cropButton, getString(R.string.crop_choise_photo));
            ViewUtils.setTag(cropButton, getString(R.string.crop_choise_photo));
        } else if(picType == 0){
            ViewUtils.setText(backButton, getString(R.string.crop_back_camera));
            ViewUtils.setTag(backButton, getString(R.string.crop_back_camera));
            ViewUtils.setText(cropButton, getString(R.string.crop_choise_photo));
            ViewUtils.setTag(cropButton, getString(R.string.crop_choise_photo));
        }

        int[] allowedGestures = intent.getIntArrayExtra("cn.com.galvevio.sports.AllowedGestures");
        // Gestures change only when the extra has exactly two entries; otherwise the view keeps
        // its own defaults.
        if (allowedGestures != null && allowedGestures.length == 2) {
            cropImageView.setScaleEnabled(allowedGestures[0] == 1);
            cropImageView.setRotateEnabled(allowedGestures[1] == 2);
        }

        // Overlay
        // The served uCrop draws the crop frame itself (the fork drew the clip_frame picture).
        overlayView.setShowCropFrame(true);

        // 设置宽高比
        float aspectRatioX = intent.getFloatExtra("cn.com.galvevio.sports.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("cn.com.galvevio.sports.AspectRatioY", 0);
        // A ratio is set only when both parts are positive, so 4 and 3 give 1.33; a target of 0
        // leaves the frame to the view.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else {
            cropImageView.setTargetAspectRatio(0);//default crop frame
        }

        // 设置宽高
        int maxSizeX = intent.getIntExtra("cn.com.galvevio.sports.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("cn.com.galvevio.sports.MaxSizeY", 0);
        // The limits are applied only when both are positive; CropBuilder clamps them to at least
        // 10, and a missing extra reads as 0 and leaves the view's limits unchanged.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * 图片的监听，主要用来监听图片数据加载的结果
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms once the image has loaded.
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A failed load ends the page the same way as missing URIs do.
            setCropError();
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {
            // The page shows no angle.
        }

        @Override
        public void onScale(float currentScale) {
            // The page shows no scale.
        }

    };

    /**
     * 数据加载错误的回调
     */
    protected void setCropError() {
        // Result code 96 is set without an intent, so the caller receives null data.
        setResult(96);
    }

    /**
     * 保存裁剪的结果
     */
    protected void cropAndSave() {
        // Cleared first so that a failed crop cannot leave an older URI to be returned.
        outputUri = null;
        // The crop view saves the cropped image to the destination URI given in handleInputIntent
        // and reports that URI, with the pixel size, in the callback.
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                try {
                    // If decoding below throws, the stack trace is printed and the page stays in
                    // crop mode, because the view swap is skipped.
                    outputUri = resultUri;
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    // The preview is scaled to the crop's pixel size and the decoded bitmap is
                    // recycled immediately, so bm must not be used after this line.
                    Bitmap pieceBitmap = BitmapUtil.getScaleBitmap(imageWidth,imageHeight,bm);
                    bm.recycle();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth,imageHeight, Gravity.CENTER);
                    resultImageView.setLayoutParams(params);
                    resultImageView.setImageBitmap(pieceBitmap);
                    ViewUtils.VISIBLE(resultImageView);
                    ViewUtils.GONE(cropView);
                    // Changing the label and tag turns the next crop-button press into the use
                    // step.
                    ViewUtils.setText(cropButton, getString(R.string.crop_use_photo));
                    ViewUtils.setTag(cropButton, getString(R.string.crop_use_photo));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                // A failed crop only shows a toast, and the page stays open.
                Toast.makeText(UCropActivity.this,"无法剪切选择图片",Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void setOutputResult(Uri resultUri) {
        // Uses the same key that CropBuilder.getOutputUri reads back.
        setResult(RESULT_OK, new Intent().putExtra("cn.com.galvevio.sports.OutputUri", resultUri));
    }

}
