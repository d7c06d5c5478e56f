/*
 * Shows a map of devices grouped by type, with a list for picking the type, and draws a walking
 * route from the user's position to a chosen device. Startup runs in a set order: initialize
 * fetches the map data, onNext stores it in mMainBean and only then creates the MapView, and
 * onMapReady reads that bean for the camera and draws the first type's markers. Picking a type
 * calls changeMarker, which clears the map and adds markers as their icons load, plus polygons
 * parsed off the main thread. Location fixes flow from getMyLocation's listener into
 * mLatitude/mLongitude, which the info window's navigation callback sends to the route request.
 * mMapboxMap, mMainBean, mSelectedTypeId and haveLine are shared by all these callbacks.
 */
package com.lt.tourservice.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lt.tourservice.R;
import com.lt.tourservice.api.ApiStore;
import com.lt.tourservice.base.BaseFrag;
import com.lt.tourservice.bean.MapBean;
import com.lt.tourservice.bean.MarkerBean;
import com.lt.tourservice.mapbox.CustomInfoWindowAdapter;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.utility.net.Ajax;
import com.utility.net.Constant;
import com.utility.util.ToastTool;
import com.utility.widget.ToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements OnMapReadyCallback to receive the map from getMapAsync and PermissionsListener to
 * receive the outcome of the location permission request.
 */
@ToolBar(hasShow = true)
public class NavigationFrag extends BaseFrag implements OnMapReadyCallback, PermissionsListener {


    /**
     * onCreate is not forwarded to this view in a lifecycle method; initialize's onNext calls it
     * once the map data has arrived.
     */
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.img)
    ImageView mImgNav;
    @BindView(R.id.cardview)
    CardView mCardView;
    /**
     * Null until onMapReady; moveToEnd and showLocation check for that, while the other map
     * methods run only after the map exists.
     */
    MapboxMap mMapboxMap;
    /**
     * Set in onNext before getMapAsync is called, so onMapReady and every later method can read it
     * without a null check.
     */
    MapBean mMainBean;
    /**
     * Latitude and longitude of the latest fix as decimal strings; both stay null until
     * showLocation runs, and the navigation callback refuses to route while mLatitude is null.
     */
    String mLatitude;
    String mLongitude;
    private PermissionsManager mPermissionsManager;
    // Variables needed to listen to location updates
    private LocationComponent locationComponent;

    private List<Point> routeCoordinates;
    /**
     * Created only when enableLocationComponent finds permissions missing;
     * onRequestPermissionsResult forwards results only while it is non-null.
     */
    private PermissionsManager permissionsManager;

    /**
     * Set by getMyLocation; onDestroyView removes the listener only if this was ever set.
     */
    private LocationManager locationManager;
    private String provider;
    private BaseQuickAdapter<MapBean.DataResult.TypesResult, BaseViewHolder> mAdapter;
    /**
     * Route points from the last route response; cleared before they are filled and again after
     * the polyline is drawn.
     */
    List<LatLng> mAddList = new ArrayList<>();
    /**
     * True once a route answer has come back, drawn or failed; the next navigation then clears the
     * map and redraws the markers before asking again.
     */
    boolean haveLine = false;
    /**
     * Id of the type whose markers should be on the map; icon callbacks that finish late compare
     * against it before adding a marker.
     */
    int mSelectedTypeId;
    /**
     * Lets the first location component activation leave the camera alone; every later activation
     * switches to GPS tracking.
     */
    private boolean firstIn = true;

    @Override
    @SuppressLint("MissingPermission")
    protected void initialize(View view, Bundle bundle) {
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = buildItem();
        mRv.setAdapter(mAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mRv.addItemDecoration(dividerItemDecoration);

        // mapGet takes no parameters here.
        HashMap<String, String> params = new HashMap<>();
        // The request runs on the IO scheduler and is observed on the main thread; the tip is
        // dismissed on the first item or on error, and filter passes only responses that checkCode
        // accepts, so a rejected or failed response never creates the map.
        Ajax.instance().create(ApiStore.class)
                .mapGet(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showTip())
                .doOnNext(mapBean -> dismissTip())
                .doOnError(throwable -> dismissTip())
                .filter(message -> checkCode(message.code, message.message))
                .subscribe(new DisposableObserver<MapBean>() {
                    @Override
                    public void onNext(MapBean bean) {
                        mMainBean = bean;
                        // Every type is deselected and then the first one is selected, so exactly
                        // one row is highlighted; an empty type list leaves none selected and no
                        // markers are drawn later.
                        for (int i = 0; i < mMainBean.data.types.size(); i++) {
                            mMainBean.data.types.get(i).isSelect = false;
                        }
                        if (mMainBean.data.types.size() > 0) {
                            mMainBean.data.types.get(0).isSelect = true;
                        }
                        mAdapter.setNewData(mMainBean.data.types);
                        // The saved bundle from initialize is handed to the MapView only now, and
                        // getMapAsync then leads to onMapReady, which needs mMainBean to be set.
                        mMapView.onCreate(bundle);
                        mMapView.getMapAsync(NavigationFrag.this);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // A tap checks that GPS is on (or offers the settings screen) and, when it is, asks for a
        // fresh location.
        mImgNav.setOnClickListener(v -> openGPSSettings(true));
    }


    @SuppressWarnings({"MissingPermission"})
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        // Check if permissions are enabled and if not request
        if (PermissionsManager.areLocationPermissionsGranted(getActivity())) {

            // Get an instance of the component
            LocationComponent locationComponent = mMapboxMap.getLocationComponent();

            // Set the LocationComponent activation options
            LocationComponentActivationOptions locationComponentActivationOptions =
                    LocationComponentActivationOptions.builder(getActivity(), loadedMapStyle)
                            .build();

            // Activate with the LocationComponentActivationOptions object
            locationComponent.activateLocationComponent(locationComponentActivationOptions);

            // Enable to make component visible
            if (getLastKnownLocation() == null) {
                Log.d("dsdsdsdsds", "null");
            } else {
                Log.d("dsdsdsdsds", "notnull");
                // The location puck is shown only when some provider already has a cached fix.
                locationComponent.setLocationComponentEnabled(true);
            }
            // Set the component's camera mode
            if (firstIn) {
                // On the first activation the camera stays where onMapReady put it; after that
                // each reload made by showLocation sets GPS tracking.
                locationComponent.setCameraMode(CameraMode.NONE);
            } else {
                locationComponent.setCameraMode(CameraMode.TRACKING_GPS);
            }
            firstIn = false;



            // Set the component's render mode
            locationComponent.setRenderMode(RenderMode.COMPASS);

        } else {
            permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(getActivity());
        }
    }

    /**
     * Asks every provider, enabled or not, for its cached fix and keeps the one with the smallest
     * accuracy radius; for example a 20 m GPS fix beats a 50 m network fix. Returns null without
     * either location permission or when no provider has a fix.
     */
    private Location getLastKnownLocation() {

        Location location = null;
        // Either fine or coarse permission is enough to go on; only both missing returns null.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {

            LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = mLocationManager.getAllProviders();

            for (String provider : providers) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                // getAccuracy is a radius in meters, so smaller means more precise; the first
                // non-null fix is taken as the starting best.
                if (l != null && (location == null || l.getAccuracy() < location.getAccuracy())) {
                    location = l;
                }
            }
            return location;
        }
    }

    /**
     * Builds the adapter for the type list; each row shows the type's name and icon and is colored
     * by its isSelect flag.
     */
    private BaseQuickAdapter<MapBean.DataResult.TypesResult, BaseViewHolder> buildItem() {
        return new BaseQuickAdapter<MapBean.DataResult.TypesResult, BaseViewHolder>(R.layout.item_map_nav) {
            @SuppressLint("NewApi")
            @Override
            protected void convert(BaseViewHolder helper, MapBean.DataResult.TypesResult typesResult) {
                helper.setText(R.id.tv_map_nav, typesResult.name);
                // A tap deselects all types, selects this one and rebinds every row so the colors
                // change, then redraws the map for the new type id.
                helper.setOnClickListener(R.id.ll_item_map_container, view -> {
                    for (int i = 0; i < mMainBean.data.types.size(); i++) {
                        mMainBean.data.types.get(i).isSelect = false;
                    }
                    typesResult.isSelect = true;
                    notifyDataSetChanged();
                    mSelectedTypeId = typesResult.id;
                    changeMarker(mSelectedTypeId, true);
                });

                // The icon URL is the type's first path entry, so path must hold at least one
                // entry; a value containing "http" is used as is and any other is appended to
                // BASE_URL. The location icon shows while it loads.
                Glide.with(getActivity())
                        .load(typesResult.path.get(0).contains("http") ? typesResult.path.get(0) : Constant.BASE_URL + typesResult.path.get(0))
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_location))
                        .into((ImageView) helper.getView(R.id.iv_map_nav));
                // Selected rows get the theme background with white text; the rest get white with
                // dark text.
                helper.setBackgroundColor(R.id.ll_item_map_container, typesResult.isSelect ? getResources().getColor(R.color.color_theme) : getResources().getColor(R.color.white));
                helper.setTextColor(R.id.tv_map_nav, typesResult.isSelect ? getResources().getColor(R.color.c_ffffff) : getResources().getColor(R.color.c_333333));
            }
        };
    }

    final void changeMarker(int id, boolean isMove) {
        // Clears every annotation (markers, polylines and polygons), then adds a marker for each
        // device whose type id matches and starts a polygon draw for devices that have geojson.
        // Markers appear one by one as their icons finish loading.
        Log.d("dsdsddds", "==" + id);
        mMapboxMap.removeAnnotations();
        List<LatLng> boundsList = new ArrayList<>();
        for (int i = 0; i < mMainBean.data.devices.size(); i++) {

            if (mMainBean.data.devices.get(i).iEqTypeId == id) {
                // The coordinates arrive as strings; a value Double.valueOf cannot parse throws
                // NumberFormatException and ends the loop.
                double latitude = Double.valueOf(mMainBean.data.devices.get(i).latitudeGis);
                double longitude = Double.valueOf(mMainBean.data.devices.get(i).longitudeGis);
                String title = mMainBean.data.devices.get(i).name;
                // The whole device goes into the marker snippet as JSON, so the info window
                // adapter can read its fields.
                String deviceJson = new Gson().toJson(mMainBean.data.devices.get(i));

                // The icon load is tied to this fragment through Glide.with(this) and runs
                // asynchronously, so the marker is added later on the main thread.
                Glide.with(this).asBitmap()
                        .load(mMainBean.data.devices.get(i).path.get(0).contains("http") ? mMainBean.data.devices.get(i).path.get(0) : Constant.BASE_URL + mMainBean.data.devices.get(i).path.get(0))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // An icon of a type no longer selected adds no marker.
                                if (id != mSelectedTypeId) {
                                    return;
                                }
                                // Turns the loaded bitmap into the marker's icon.
                                Icon icon = IconFactory.getInstance(getActivity()).fromBitmap(bitmap);
                                mMapboxMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(latitude, longitude))
                                        .title(title)
                                        .setSnippet(deviceJson)
                                        .icon(icon));
                            }
                        });
                // A polygon is drawn only when the device has both an extra object and a geojson
                // string.
                if (mMainBean.data.devices.get(i).extra != null) {
                    if (mMainBean.data.devices.get(i).extra.geojson != null) {
                        new DrawGeoJson(mMainBean.data.devices.get(i).extra.geojson).execute();
                    }
                }

                boundsList.add(new LatLng(latitude, longitude));
            }
        }
        // A new info window adapter and navigation listener replace the previous ones on every
        // call.
        CustomInfoWindowAdapter customInfoWindowAdapter = new CustomInfoWindowAdapter(getContext());
        mMapboxMap.setInfoWindowAdapter(customInfoWindowAdapter);
        customInfoWindowAdapter.setOnNaviListener((end_latitude, end_longitude) -> {
            // Passing false only checks GPS and may show the settings dialog; it does not ask for
            // a new fix, so the route uses the last stored position.
            openGPSSettings(false);
            if (mLatitude == null) {
                showToast("未找到定位信息");
                return;
            }
            Log.d("dsdss", mLatitude + "/" + mLongitude);
            Map<String, String> params = new HashMap<>();
            // The start is the user's stored position and the end is the coordinate strings passed
            // in from the info window.
            params.put("startlng", mLongitude);
            params.put("startlat", mLatitude);
            params.put("endlng", end_longitude);
            params.put("endlat", end_latitude);
            // An earlier route is removed by clearing the map and redrawing the markers before the
            // new request goes out.
            if (haveLine) {
                mMapboxMap.removeAnnotations();
                haveLine = false;
                changeMarker(mSelectedTypeId, false);
            }

            // The tip is shown on subscribe and again on each item, and dismissed on error or
            // completion.
            Ajax.instance().create(ApiStore.class)
                    .markerLinePost(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showTip())
                    .doOnNext(markerBean -> showTip())
                    .doOnError(throwable -> dismissTip())
                    .doOnComplete(() -> dismissTip())
                    .filter(message -> {
                        // Any code other than 200 shows the server message, resets the route state
                        // and redraws the markers, and filter then drops the response so onNext
                        // never sees it.
                        if (message.code != 200) {
                            showToast(message.message);
                            haveLine = false;
                            mAddList.clear();
                            mMapboxMap.removeAnnotations();
                            changeMarker(mSelectedTypeId, false);
                        } else {
                            ToastTool.showToast(getActivity(), message.message);
                            showToast(message.message);
                        }
                        return message.code == 200;
                    })
                    .subscribe(new DisposableObserver<MarkerBean>() {
                        @Override
                        public void onNext(MarkerBean markerBean) {
                            LatLng latLng;
                            mAddList.clear();
                            // Each point is a [longitude, latitude] pair, so index 1 is latitude;
                            // for example [120.1, 30.2] becomes latitude 30.2, longitude 120.1.
                            for (int i = 0; i < markerBean.data.size(); i++) {
                                 latLng = new LatLng();
                                 latLng.setLatitude(markerBean.data.get(i).get(1));
                                latLng.setLongitude(markerBean.data.get(i).get(0));
                                mAddList.add(latLng);

                            }
                            // Draws the route as a 6 px line in the color given here.
                            mMapboxMap.addPolyline(new PolylineOptions()
                                    .addAll(mAddList)
                                    .color(Color.parseColor("#3bb2d0"))
                                    .width(6f));
                            haveLine = true;

                            // Centers on the user's own position at zoom 16, parsed back from the
                            // stored strings, not on the route.
                            mMapboxMap.moveCamera(CameraUpdateFactory
                                    .newLatLngZoom(new LatLng(Double.valueOf(mLatitude), Double.valueOf(mLongitude)), 16));
                            mAddList.clear();


                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed request shows a toast and redraws the markers without any
                            // route.
                            showToast("暂无路线");
                            haveLine = true;
                            mAddList.clear();
                            mMapboxMap.removeAnnotations();
                            changeMarker(mSelectedTypeId, false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
    }


    @Override
    public void onStart() {
        // Forwards the fragment's start to the MapView, which needs its lifecycle calls.
        super.onStart();
        mMapView.onStart();
    }


    @Override
    public void onDestroyView() {
        // Before super, which unbinds mMapView.
        mMapView.onDestroy();
        // Stops location updates only if getMyLocation has set the manager.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroyView();
    }


    @Override
    protected int fetchLayoutId() {
        return R.layout.frag_navigation;
    }


    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            mMapboxMap.setStyle(
                    new Style.Builder()
                            .fromUrl(Constant.BASE_URL + "api/iridium/gis/mapConfig/1"),
                    style -> enableLocationComponent(style)
            );
        } else {
            showToast("user_location_permission_not_granted");
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        mMapboxMap = mapboxMap;
        mMapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(mMainBean.data.map.latitude), Double.valueOf(mMainBean.data.map.longitude)), Integer.valueOf(mMainBean.data.map.zoom)));
        mMapboxMap.setMaxZoomPreference(Integer.valueOf(mMainBean.data.map.maxzoom));
        mMapboxMap.setMinZoomPreference(Integer.valueOf(mMainBean.data.map.minzoom));
        // Location updates start before the style; their callbacks reload the style, so the
        // location component may be set up more than once.
        getMyLocation();
        mMapboxMap.setStyle(
                new Style.Builder()
                        .fromUrl(Constant.BASE_URL + "api/iridium/gis/mapConfig/1"),
                style -> enableLocationComponent(style)
        );
        // Hides the Mapbox attribution and logo on the map.
        mapboxMap.getUiSettings().setAttributionEnabled(false);
        mapboxMap.getUiSettings().setLogoEnabled(false);
        if (mMainBean.data.types.size() > 0) {
            // Matches the first row that onNext selected, so the list and the markers agree at
            // startup.
            mSelectedTypeId = mMainBean.data.types.get(0).id;
            changeMarker(mMainBean.data.types.get(0).id, true);
        }

        //标注点击事件
        mMapboxMap.setOnMarkerClickListener(marker -> {
            // Centers the tapped marker over 500 ms; returning false lets the map go on with its
            // default handling, which opens the info window.
            mMapboxMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.getPosition().getLatitude(), marker.getPosition().getLongitude())), 500);
            return false;
        });
    }


    /**
     * Animates back to the map config's center; does nothing until the map is ready.
     */
    public void moveToEnd() {
        showLog("moveToEnd");
        if (mMapboxMap != null) {
            mMapboxMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Double.valueOf(mMainBean.data.map.latitude), Double.valueOf(mMainBean.data.map.longitude))));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results are forwarded only when enableLocationComponent made the request through
        // permissionsManager.
        if (permissionsManager != null) {
            permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Chooses GPS over network for the cached fix and the live updates, every 500 ms or 1 m. The
     * listener is registered twice, before and after the cached read, and the same listener
     * registered again replaces its earlier request.
     */
    @SuppressLint("MissingPermission")
    public void getMyLocation() {
        // 获取系统的LocationManager对象
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are returned, and GPS is preferred over network.
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.d("getMyLocation", "No location provider to use");
            // With no usable provider no listener is registered, but the manager is already set,
            // so onDestroyView still calls removeUpdates.
            return;
        }
        //为获取地理位置信息时设置查询条件
        //每隔500毫秒发送一次查询请求
        locationManager.requestLocationUpdates(provider, 500, 1, locationListener);
        // The cached fix, if any, is applied at once so a position exists before the first live
        // update.
        Location location = locationManager.getLastKnownLocation(provider);
        //直接获取一次位置
        if (location != null) {
            showLocation(location);
            Log.e("locationl2", provider);
        } else {
            Log.e("locationl3", "null");
        }
        locationManager.requestLocationUpdates(provider, 500, 1, locationListener);
    }

    /**
     * Passes every fix to showLocation; the status and provider callbacks do nothing.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    //定位回调
    private void showLocation(Location location) {
        // Every location update reloads the map style, and with it the location component. That
        // reload is what moves the camera into GPS tracking after the first fix. Without the map
        // (no data yet, or the request failed) only the position is stored.
        if (mMapboxMap != null) {
            mMapboxMap.setStyle(
                    new Style.Builder()
                            .fromUrl(Constant.BASE_URL + "api/iridium/gis/mapConfig/1"),
                    style -> enableLocationComponent(style)
            );
        }
        // Built only for the log line below.
        String currentPosition = "latitude is " + location.getLatitude() + "\n" +
                "longitude is " + location.getLongitude();
        showLog("showLocation:" + currentPosition);
        // Stored through string concatenation, e.g. 30.25 becomes "30.25"; the route request sends
        // these strings and onNext parses them back with Double.valueOf.
        mLatitude = location.getLatitude() + "";
        mLongitude = location.getLongitude() + "";
    }


    /**
     * Only the GPS provider counts as on. When it is, a fresh location is requested if
     * isRequestLocation is true; otherwise a dialog that cannot be dismissed by back or outside
     * taps offers the system location settings.
     */
    private void openGPSSettings(boolean isRequestLocation) {
        if (checkGPSIsOpen()) {
            //已经打开
            showTip();
            if (isRequestLocation) {
                getMyLocation();
            }
            dismissTip();
        } else {
            //没有打开
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("当前功能需打开定位功能")
                    .setNegativeButton("取消", (dialog, which) -> {
                        showToast("请打开打开定位功能");
                    })
                    .setPositiveButton("设置", (dialog, which) -> {
                        // Coming back from the settings screen reaches onActivityResult, which
                        // starts location updates again.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1006);
                    })
                    .setCancelable(false)
                    .show();
            // getButton gives the dialog's buttons only after show, so the colors are set here.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity, whatever its request code, leads to a new getMyLocation call.
        super.onActivityResult(requestCode, resultCode, data);
        getMyLocation();
    }

    //判断GPS是否打开
    private boolean checkGPSIsOpen() {
        // Network location alone counts as off here, so the dialog appears even when network
        // positioning works.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Parses one device's geojson on a background thread and adds the polygon on the main thread.
     */
    private class DrawGeoJson extends AsyncTask<Void, Void, List<LatLng>> {
        String geojson;

        public DrawGeoJson(String geojson) {
            this.geojson = geojson;
        }

        @Override
        protected List<LatLng> doInBackground(Void... voids) {
            ArrayList<LatLng> points = new ArrayList<>();
            try {
                // Expects a JSON array whose first feature has geometry.coordinates, and takes its
                // first ring of [longitude, latitude] pairs.
                JSONArray coordinates = new JSONArray(geojson).getJSONObject(0).getJSONObject("geometry").getJSONArray("coordinates").getJSONArray(0);
                for (int i = 0; i < coordinates.length(); i++) {
                    JSONArray pointArray = coordinates.getJSONArray(i);
                    points.add(new LatLng(pointArray.getDouble(1), pointArray.getDouble(0)));
                }
            } catch (Exception e) {
            }
            return points;
        }

        @Override
        protected void onPostExecute(List<LatLng> points) {
            super.onPostExecute(points);
            // An empty list, such as after a failed parse, adds no polygon.
            if (points.size() > 0) {
                showLog("onPostExecute1/" + points.size() + "/" + points.get(0).getLatitude());
                // Fills the ring with the theme color.
                mMapboxMap.addPolygon(new PolygonOptions()
                        .addAll(points)
                        .fillColor(getResources().getColor(R.color.color_theme)));
            }
        }
    }

}
