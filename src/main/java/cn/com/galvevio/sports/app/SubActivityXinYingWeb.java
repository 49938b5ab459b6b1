/*
 * Shows a screen whose title bar text comes from the "title" extra of the launching intent and
 * whose back image closes the screen. onCreate sets a translucent window format, keeps the screen
 * on, inflates the layout and looks up the title and back views. onPostCreate runs after onCreate,
 * so it can wire the back click and fill the title using the views already found.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.base.app.BaseActivity;

public class SubActivityXinYingWeb extends SubActivity
{
    private TextView titleView;
    protected ImageView backView;

    /**
     * Does nothing until onCreate has looked up the title view, because titleView is null before
     * then.
     */
    public void setTitleText(CharSequence title)
    {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
        
    @Override
    public void finish() {
        System.exit(0);
        super.finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.activity_xinying_web_view);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.title_bar);
        titleView = (TextView) findViewById(R.id.textViewName);
        ImageView mainView = (ImageView) findViewById(R.id.imageViewMain);
        backView = (ImageView) findViewById(R.id.imageViewBack);
        
        setOnFinishListener(new BaseActivity.OnFinishListener() {

            @Override
            public boolean canFinish() {
                return false;
            }
        });
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // backView is assigned in onCreate, and onPostCreate always runs after it, so the field is
        // set by this point.
        backView.setOnClickListener(finishListener);
        
        Intent intent = getIntent();
        // If the intent or its extras are null, the title keeps whatever text the layout gave it.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                setTitleText(extras.getString("title"));
            }
        }
    }
    
    /**
     * Shared click handler for the back image; it goes through the overridden finish above.
     */
    View.OnClickListener finishListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
