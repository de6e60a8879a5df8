/*
 * Shows the logged-in driver's profile using only values that Login saved in the user preferences:
 * avatar and car picture through the app's rounded image loaders, plus name, plate and star score.
 * Nothing is fetched from the server. A missing value gives an empty string, or a score of 0.
 */
package com.norvoro.avis.ui;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvoro.avis.R;
import com.norvoro.avis.activity.BaseActivity;
import com.norvoro.avis.application.MyApplication;
import com.norvoro.avis.utils.LocalContext;

import in.srain.cube.image.CubeImageView;

/* 司机信息 */
public class DriverInformation extends BaseActivity {
    CubeImageView img_head;
    CubeImageView car_img;
    TextView name;
    TextView score;
    TextView car_no;
    RatingBar rating_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_driver_information);
        initTitle("个人信息");
        img_head = (CubeImageView) findViewById(R.id.img_head);
        car_img = (CubeImageView) findViewById(R.id.car_img);
        name = (TextView) findViewById(R.id.name);
        score = (TextView) findViewById(R.id.score);
        car_no = (TextView) findViewById(R.id.car_no);
        rating_bar = (RatingBar) findViewById(R.id.rating_bar);

        img_head.loadImage(MyApplication.imageLoader_round, sharedPreferences_user.getString(LocalContext.LOGIN_AVATAR, ""));
        car_img.loadImage(MyApplication.imageLoader_round_car, sharedPreferences_user.getString(LocalContext.CAR_IMG, ""));
        name.setText(sharedPreferences_user.getString(LocalContext.LOGIN_NAME, ""));
        // The score is stored as an int in tenths. For example, a stored 45 gives 4.5f, which
        // shows as "4.5分" and as 4.5 stars on the rating bar. If nothing is stored, the default 0
        // shows "0.0分".
        float star = sharedPreferences_user.getInt(LocalContext.LOGIN_DRIVERSTAR, 0) / 10f;
        score.setText(star + "分");
        rating_bar.setRating(star);
        car_no.setText(sharedPreferences_user.getString(LocalContext.CAR_NO, ""));
    }
}
