/*
 * Shows a Baidu map that either follows the device's live position or, when the launching intent
 * carries an address, centres on that address and pins a popup with its contact name and address.
 * onCreate wires a LocationClient to the inner listener, which writes each fix into the shared
 * LocationData that the MyLocationOverlay draws. The isFirstLoc and isRequest flags decide whether
 * a fix also moves the camera. The location button reuses the last fix or restarts locating. The
 * lifecycle methods pause, resume and destroy the map view, the location client and the map
 * manager in step with the activity.
 */
package com.melvono.cook.aunt.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.melvono.cook.aunt.R;
import com.melvono.cook.aunt.domain.AddressEntity;
import com.melvono.cook.aunt.util.CommonUtil;

public class MealAddressMapActivity extends BaseActivity implements View.OnClickListener {

    private MapView map_view;
    private BMapManager mBMapManager;
    private LocationClient mLocClient;
    private ImageView img_location;
    private MyLocationListenner myLocationListenner;
    private MyLocationOverlay myLocationOverlay;
    /**
     * Set only when live locating starts in onCreate, and cleared by the first fix that arrives,
     * whatever else that fix does.
     */
    private boolean isFirstLoc = false;
    private MapController mMapController = null;
    private LocationData locData = null;
    /**
     * Marks a pending request whose answer should recentre the map; the listener clears it on the
     * first fix it handles while this or isFirstLoc is set.
     */
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_address_map);
        img_location = (ImageView) findViewById(R.id.img_location);
        map_view = (MapView) findViewById(R.id.map_view);
        img_location.setOnClickListener(this);
        myLocationListenner = new MyLocationListenner();
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myLocationListenner);
        myLocationOverlay = new MyLocationOverlay(map_view);
        CookApplication app = (CookApplication) getApplication();
        // The map manager lives on the application so activities can share it; it is created and
        // initialised only when none exists, and this activity keeps its own reference only in
        // that case, so the stop, start and destroy calls below run only in the activity that
        // created it.
        if (app.mBMapManager == null) {
            app.mBMapManager = new BMapManager(this);
            app.mBMapManager.init(new CookApplication.MyGeneralListener());
            mBMapManager = app.mBMapManager;
        }
        mMapController = map_view.getController();
        mMapController.enableClick(true);

        // GPS on, bd09ll coordinates, and a 1000 ms scan span, so once started the client keeps
        // delivering fixes about once a second.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        locData = new LocationData();

        // No address in the intent means live locating starts now and the first fix is flagged to
        // recentre the map.
        if (CommonUtil.isNull(getIntent().getSerializableExtra("userAddress"))) {
            mLocClient.start();
            mLocClient.requestLocation();
            isFirstLoc = true;
            isRequest = true;
        } else {
            AddressEntity userAddress = (AddressEntity) getIntent().getSerializableExtra("userAddress");
            if (userAddress != null && userAddress.getLatitude() != null) {
                // Address coordinates are held as strings and parsed here, so they must be decimal
                // text.
                locData.latitude = Double.parseDouble(userAddress.getLatitude());
                locData.longitude = Double.parseDouble(userAddress.getLongitude());
                // GeoPoint takes integer microdegrees, e.g. latitude 39.915 becomes 39915000.
                mMapController.animateTo(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)));
                drawMap(userAddress);
            }
        }

        // Runs on both branches. In the address branch onResume still starts the client, so later
        // fixes overwrite locData and move the marker, but they don't recentre because both flags
        // stay false.
        mMapController.setZoom(15);
        myLocationOverlay.setData(locData);
        map_view.getOverlays().add(myLocationOverlay);
        myLocationOverlay.enableCompass();
        map_view.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_location:
                // LocationData starts at zero, so a positive latitude is taken to mean a fix
                // exists; otherwise locating is restarted instead of moving the camera.
                if (locData != null && locData.latitude > 0.0) {
                    GeoPoint currentGeo = new GeoPoint((int) (locData.latitude * 1e6),
                            (int) (locData.longitude * 1e6));
                    mMapController.animateTo(currentGeo);
                    mMapController.setCenter(currentGeo);
                } else {
                    // isRequest is not set here, so the fix this produces updates the marker but
                    // recentres only if isFirstLoc is still pending.
                    mLocClient.start();
                    mLocClient.requestLocation();
                }
                break;
        }
    }

    /**
     * Copies each fix's position, radius and direction into the shared locData, then redraws the
     * overlay that reads it.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            if (map_view == null){
                return;
            }
            locData.latitude = location.getLatitude();
            locData.longitude = location.getLongitude();
            locData.accuracy = location.getRadius();
            locData.direction = location.getDerect();
            myLocationOverlay.setData(locData);
            map_view.refresh();
            // Only the fix answering onCreate's request moves the camera; later periodic fixes
            // just move the marker.
            if (isRequest || isFirstLoc) {
                isRequest = false;
                GeoPoint currentGeo = new GeoPoint((int) (locData.latitude * 1e6),
                        (int) (locData.longitude * 1e6));
                mMapController.animateTo(currentGeo);
                mMapController.setCenter(currentGeo);
            }
            isFirstLoc = false;
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Inflates a popup filled with the contact name and address, tags it with the address ID, and
     * anchors it at the entity's own coordinates with bottom-centre gravity, so the popup sits
     * above the point.
     */
    private void drawMap(AddressEntity entity) {

        View view = LayoutInflater.from(this).inflate(R.layout.map_popview, null);
        TextView tv_cook_name = (TextView) view.findViewById(R.id.tv_cook_name);
        TextView tv_cook_address = (TextView) view.findViewById(R.id.tv_cook_address);
        tv_cook_name.setText(entity.getContactName());
        tv_cook_address.setText(entity.getAddress());
        view.setTag(Integer.valueOf(entity.getAddressID()));
        view.setOnClickListener(onClickListener);

        GeoPoint geoPoint = new GeoPoint((int) (Double.parseDouble(entity.getLatitude()) * 1E6),
                (int) (Double.parseDouble(entity.getLongitude()) * 1E6));
        map_view.addView(view, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, geoPoint, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onPause() {
        if (map_view != null) {
            map_view.onPause();
        }
        // Errors while stopping the client are swallowed so the rest of the pause still runs.
        try {
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.cancleError();
                mLocClient.stop();
            }
        } catch (Exception e) {
        }
        if (mBMapManager != null) {
            mBMapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (map_view != null) {
            map_view.onResume();
        }
        // Also runs on the first resume after onCreate, so the client is started there even when
        // an address was given.
        if (mLocClient != null && !mLocClient.isStarted()) {
            mLocClient.start();
            mLocClient.requestLocation();
        }
        if (mBMapManager != null) {
            mBMapManager.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myLocationListenner);
        }
        mLocClient.stop();
        if (map_view != null) {
            map_view.destroy();
        }
        // The application reference is cleared too, so the next map activity builds and
        // initialises a fresh manager.
        if (mBMapManager != null) {
            mBMapManager.destroy();
            mBMapManager = null;
            ((CookApplication) getApplication()).mBMapManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves and restores its own state alongside the activity's.
        map_view.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        map_view.onRestoreInstanceState(savedInstanceState);
    }
}
