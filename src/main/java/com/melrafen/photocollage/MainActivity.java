/*
 * Runs the collage app's main screen. It sizes a square canvas from the display, places a grid or
 * fancy collage element in the root layout, and swaps tool fragments (grid picker, album, style,
 * text, sticker, share result) into one container, recording the open one in
 * CollageUtils.currentFragment. Much of the state is static in CollageUtils and shared with those
 * fragments and the element: the selected element, the grid number, and the parallel pieceBitmaps
 * and pieceUris arrays indexed by image slot. Drag, popup and preview-bar methods read and write
 * those slots. Camera and image-editor activities report back through request codes that
 * onActivityResult decodes, while five chained banners and lifecycle callbacks drive ads and the
 * analytics session.
 */
package com.melrafen.photocollage;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melrafen.photocollage.classes.CollageElement;
import com.melrafen.photocollage.classes.FancyCollageElement;
import com.melrafen.photocollage.classes.GridCollageElement;
import com.squareup.picasso.Picasso;
import com.zentertain.common.ui.ProgressWheel;
import com.zentertain.common.util.AdManager;
import com.zentertain.common.util.AppState;
import com.zentertain.common.util.DrawerActions;
import com.zentertain.common.util.ImageUtils;
import com.zentertain.common.util.LaunchTracker;
import com.zentertain.common.util.MoreAppsList;
import com.zentertain.common.util.ViewUtils;
import com.zentertain.photocollage2.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides being the screen itself, the activity receives clicks from the four drawer rows through
 * onClick, and slot callbacks from the collage element (openPhotoEditorFragment, showPopupMenu)
 * through CollageElement.OnGridActionListener.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener,
        CollageElement.OnGridActionListener {
    /**
     * Static handle set in onCreate for code that has no reference to the activity; it points at
     * the most recently created instance.
     */
    public static MainActivity instance = null;

    /**
     * Built once, when the class loads, from the external storage root; saved collages and the
     * camera temp file are written under this folder.
     */
    private static final String PHOTO_DIR = Environment.getExternalStorageDirectory().toString() + "/PhotoCollage2";
    private static boolean firstLaunch = true;

    FrameLayout fragmentContainer;
    View mainTopView, topMenuView, mainMenuView;
    public View popMenuView;
    TextView mainTopTextView;
    View fullscreenMaskView;
    public View fullscreenLoadAdView;
    View adBannerView;
    TextView adLoadingTextView;
    ProgressWheel progressWheel;
    public ProgressWheel adProgressWheel;
    public ImageView dragImageView, dragBorderImageView, dragShadowImageView;
    public ImageView dragSourceView, dragTargetView;
    /**
     * Request code of the last slot edit launched from the popup, equal to the slot index plus
     * 8192, so slot 2 gives 8194.
     */
    int editRequestCode = 0;
    private DrawerLayout drawerLayout;

    //gallery menu
    View galleryMenuView;
    HorizontalScrollView previewScrollView;
    LinearLayout previewScrollContainer;
    TextView previewCountText;
    ImageButton giftButton;
    /**
     * Number of slots in the current element, copied in buildPreview; it bounds every loop over
     * the preview row and the filled count.
     */
    int previewImageCount = 0;
    /**
     * Slot that the next picked image goes into; set by buildPreview and selectItemPreview, and
     * moved forward by setPreviewImage.
     */
    int selectedPreviewIndex = 0;
    AnimatorSet animatorSet = new AnimatorSet();
    ImageView galleryAnimationImageView;
    public AdView adViewA = null;
    public AdView adViewB = null;
    public AdView adViewC = null;
    public AdView adViewD = null;
    public AdView adViewE = null;
    //more apps view
    public View moreAppView;

    MoreAppsAdapter moreAppAdapter = null;
    ListView moreAppListView = null;

    /**
     * Pixel size of the popup menu background, measured in initGridAndFragment and used by
     * showPopupMenu to keep the menu on screen.
     */
    int popupMenuWidth, popupMenuHeight;

    //Timer
    Timer timer = new Timer();
    /**
     * Runs on the timer's own thread, so it only posts message 1 and leaves the banner reload to
     * the handler on the main thread.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    /**
     * Created on the main thread with the no-argument constructor, so messages from both timers
     * are handled on the main looper, where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored while no session is running; onResume sets the flag, and onStop
            // clears it once the app leaves the foreground. Message 1 restarts the banner chain at
            // A, and message 3 marks the five-second fullscreen ad wait as over.
            if (AdManager.sessionStarted) {
                if (msg.what == 1) {
                    adViewA.loadAd(new AdRequest.Builder().build());
                } else if (msg.what == 3) {
                    AdManager.timeoutReached = true;
                    AdManager.onLoadTimeout();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        setContentView(R.layout.activity_main);

        fragmentContainer = findViewById(R.id.fragment_container);
        mainTopView = findViewById(R.id.main_top);
        mainTopTextView = findViewById(R.id.main_top_text_view);
        topMenuView = findViewById(R.id.main_top_menu);
        mainMenuView = findViewById(R.id.main_menu_view);
        popMenuView = findViewById(R.id.main_pop_menu);
        dragImageView = findViewById(R.id.main_drag_image_view);
        dragBorderImageView = findViewById(R.id.main_drag_border_image_view);
        dragShadowImageView = findViewById(R.id.main_drag_shadow_image_view);
        fullscreenMaskView = findViewById(R.id.fullscreen_mask_view);
        fullscreenLoadAdView = findViewById(R.id.fullscreen_load_ad_view);
        adBannerView = findViewById(R.id.ad_banner);
        adLoadingTextView = findViewById(R.id.title_ad_loading_0);
        progressWheel = findViewById(R.id.progress_wheel);
        // Both spinners start stopped; SaveTask and openShareResult spin them only while a save or
        // an ad load is pending.
        progressWheel.stopSpinning();
        adProgressWheel = findViewById(R.id.ad_progress_wheel);
        adProgressWheel.stopSpinning();

        // The slot popup stays hidden until showPopupMenu places it.
        popMenuView.setVisibility(View.GONE);
        giftButton = findViewById(R.id.main_top_gift_button);

        // Storage and camera access are requested up front; setup below goes on at once whatever
        // the user later answers.
        requestPermissions();

        //初始化侧边栏
        initDrawer();
        //设置grid和photoGridFragment
        initGridAndFragment();

        //设置gridnumber
        setGridNumber(0);
        CollageUtils.selectedIndex = -1;

        //预览底部
        initPreviewBar();
        initAds();

        initMoreApps();
    }

    /**
     * Fills the more-apps overlay list from MoreAppsList. The overlay is shown by onButtonLock and
     * hidden by onMoreBack or the back key.
     */
    private void initMoreApps() {
        moreAppView = findViewById(R.id.main_more_app_view);
        moreAppListView = findViewById(R.id.main_more_app_list_view);
        moreAppAdapter = new MoreAppsAdapter(this, null);
        moreAppListView.setAdapter(moreAppAdapter);
        moreAppAdapter.setEntries(MoreAppsList.getEntries());
        moreAppAdapter.notifyDataSetChanged();
    }

    /**
     * On API 23 and later, if either external storage write or camera is not granted, asks for
     * both together with request code 1 and returns true. On older versions, or when both are
     * already held, nothing is asked and it returns false.
     */
    private boolean requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        1
                );
                return true;
            }
        }
        return false;
    }

    /**
     * Sets up the side drawer, which opens only through onButtonMaterialMenu, and routes its four
     * rows to onClick.
     */
    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        //设置有阴影
        drawerLayout.setScrimColor(getResources().getColor(R.color.black70));
        // Locked closed so an edge swipe cannot open it; the listener unlocks it while open so it
        // can be swiped shut, then locks it again on close.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setFocusableInTouchMode(true);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        findViewById(R.id.linear_layout_drawer_photoeditor).setOnClickListener(this);
        findViewById(R.id.linear_layout_drawer_instasquare).setOnClickListener(this);
        findViewById(R.id.linear_layout_drawer_help).setOnClickListener(this);
        findViewById(R.id.linear_layout_drawer_rate).setOnClickListener(this);
    }

    /**
     * Derives the square canvas size from the display, loads the placeholder bitmaps, shows the
     * grid picker and resets the shared element state. It must run before setGridNumber, which
     * sizes a new element from canvasWidth and canvasHeight.
     */
    private void initGridAndFragment() {

        /* calculate actual width and height of collage - begin */
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        CollageUtils.screenWidth = dm.widthPixels;
        CollageUtils.screenHeight = dm.heightPixels;
        // The popup background is decoded only to learn its width and height for clamping the
        // popup position.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        popupMenuWidth = bmp.getWidth();
        popupMenuHeight = bmp.getHeight();
        // The side is the smaller of 5/8 of the screen height and the screen width, shrunk by 0.8
        // on tablets. A 1080 by 1920 phone gives min(1200, 1080) = 1080; a 1600 by 2560 tablet
        // gives min(1600, 1600) * 0.8 = 1280.
        double gap = Math.min(CollageUtils.screenHeight * 500.0F / 800.0F, CollageUtils.screenWidth);
        double gapFactor = CollageUtils.isTabletScreen(this) ? 0.8 : 1.0;
        CollageUtils.baseCanvasSize = (int) (gap * gapFactor);
        CollageUtils.canvasWidth = CollageUtils.baseCanvasSize;
        CollageUtils.canvasHeight = CollageUtils.baseCanvasSize;
        /* calculate actual width and height of collage - end */
        CollageUtils.placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.add_image);
        CollageUtils.fancyPlaceholderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.add_image_fancy);

        //获取一个PhotoGridFragment
        PhotoGridFragment photoGridFragment = new PhotoGridFragment();
        //加载这个fragment
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, photoGridFragment).commit();
        //把这个fragment给了currentFragment
        CollageUtils.currentFragment = photoGridFragment;
        //给了一个自己的实例化 mainActivity
        CollageUtils.mainActivity = this;

        // With both cleared, the first setGridNumber call builds a new element and a new overlay
        // layout.
        CollageUtils.selectedElement = null;// the active grid in collage is null
        CollageUtils.canvasLayout = null;// the template grid is null

        // Drops every slot bitmap reference; pieceUris is not touched here.
        for (int i = 0; i < CollageUtils.pieceBitmaps.length; i++)
            CollageUtils.pieceBitmaps[i] = null;
    }

    /**
     * Binds the gallery bar that buildPreview fills with one item per slot; tapping the count view
     * closes it through showGalleryPicker.
     */
    private void initPreviewBar() {
        galleryMenuView = findViewById(R.id.gallery_menu_view);
        previewScrollContainer = findViewById(R.id.preview_image_scroll_container_view);
        previewCountText = findViewById(R.id.preview_image_text_view);
        previewScrollView = findViewById(R.id.preview_image_scroll_view);
        galleryAnimationImageView = findViewById(R.id.gallery_animation_image_view);

        findViewById(R.id.preview_image_count_view)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGalleryPicker();
                    }
                });
    }

    private void initAds() {
        // The five banners get their listeners before AdManager starts and before the timer's
        // first tick, which runs at once and loads banner A.
        initAdViews();
        AdManager.init(this);
        AdManager.prepare(this);
        AdManager.preload(this);
        // Delay 0 and period 40000 ms: a banner reload is asked for right away and then every 40
        // seconds until onDestroy cancels the timer.
        timer.scheduleAtFixedRate(timerTask, 0, 40000);
    }

    /**
     * Called from each banner's load listener so that only the banner that has just loaded stays
     * visible.
     */
    private void hideAllAdViews() {
        adViewA.setVisibility(View.INVISIBLE);
        adViewB.setVisibility(View.INVISIBLE);
        adViewC.setVisibility(View.INVISIBLE);
        adViewD.setVisibility(View.INVISIBLE);
        adViewE.setVisibility(View.INVISIBLE);
    }

    /**
     * Wires banners A to E as a chain: a failed load on one starts a load on the next, and a
     * successful load shows that banner alone. If A fails and B loads, B ends up shown; if all
     * five fail, none is shown until the next tick starts again at A.
     */
    private void initAdViews() {
        adViewA = findViewById(R.id.ad_banner_inter_a);
        adViewB = findViewById(R.id.ad_banner_inter_b);
        adViewC = findViewById(R.id.ad_banner_inter_c);
        adViewD = findViewById(R.id.ad_banner_inter_d);
        adViewE = findViewById(R.id.ad_banner_inter_e);

        adViewA.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideAllAdViews();
                adViewA.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adViewA.setVisibility(View.INVISIBLE);
                adViewB.loadAd(new AdRequest.Builder().build());
            }
        });
        adViewB.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideAllAdViews();
                adViewB.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adViewB.setVisibility(View.INVISIBLE);
                adViewC.loadAd(new AdRequest.Builder().build());
            }
        });
        adViewC.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideAllAdViews();
                adViewC.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adViewC.setVisibility(View.INVISIBLE);
                adViewD.loadAd(new AdRequest.Builder().build());
            }
        });
        adViewD.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideAllAdViews();
                adViewD.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adViewD.setVisibility(View.INVISIBLE);
                adViewE.loadAd(new AdRequest.Builder().build());
            }
        });
        adViewE.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideAllAdViews();
                adViewE.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // E ends the chain; its failure starts no further load.
                adViewE.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showAdBanner() {
        adBannerView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the banner gives up its layout space as well.
     */
    public void hideAdBanner() {
        adBannerView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        LaunchTracker.onActivityStart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tracks whether a hardware keyboard is exposed; an undefined keyboardHidden value leaves
        // the flag as it was.
        if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            CollageUtils.keyboardShown = true;
        } else if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            CollageUtils.keyboardShown = false;
        }
    }

    /**
     * Starts dragging a slot image. It snapshots the source view, hides the source, shows a border
     * at the source's screen position, and shows the copy inset inside that border. moveDrag and
     * swapItems rely on the dragSourceView set here, and clearDragViews hides the overlays again.
     */
    public void startDrag(ImageView sourceView, boolean loaded) {
        // RGB_565 keeps no alpha and uses two bytes per pixel; drawing the view into this canvas
        // captures what the slot shows right now.
        Bitmap bitmap = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        sourceView.draw(canvas);

        if (bitmap == null) {
            clearDragViews();
            return;
        }

        // Only the floating copy should be seen during the drag; swapItems later reads the
        // source's tag as its slot index.
        dragSourceView = sourceView;
        sourceView.setVisibility(View.INVISIBLE);

        int location[] = new int[2];
        sourceView.getLocationOnScreen(location);

        // The border covers the source slot exactly and is placed with setX/setY at the source's
        // on-screen coordinates.
        ViewGroup.LayoutParams params = dragBorderImageView.getLayoutParams();
        params.width = sourceView.getWidth();
        params.height = sourceView.getHeight();
        dragBorderImageView.setLayoutParams(params);
        dragBorderImageView.setX(location[0]);
        dragBorderImageView.setY(location[1]);
        dragBorderImageView.setVisibility(View.VISIBLE);

        // The inset is scaled from a 480-pixel-wide reference. With integer math on a 1080-pixel
        // screen, margin is 30*1080/480 = 67 and offset is 15*1080/480 = 33, so the copy is 67
        // pixels smaller each way and moved 33 pixels in, about centred in the border.
        int margin = 30 * CollageUtils.screenWidth / 480;
        int offset = 15 * CollageUtils.screenWidth / 480;

        dragImageView.setImageBitmap(bitmap);
        params = dragImageView.getLayoutParams();
        params.width = sourceView.getWidth() - margin;
        params.height = sourceView.getHeight() - margin;
        dragImageView.setLayoutParams(params);
        dragImageView.setX(location[0] + offset);
        dragImageView.setY(location[1] + offset);
        dragImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the floating copy by the pointer delta and puts the shadow over the first other slot
     * found under the raw pointer position, recording that slot as dragTargetView. If no other
     * slot is hit, the shadow is hidden and the target cleared. CollageUtils.selectedElement must
     * be set.
     */
    public void moveDrag(int diffX, int diffY, MotionEvent event) {
        dragImageView.setX(dragImageView.getX() + diffX);
        dragImageView.setY(dragImageView.getY() + diffY);

        // Raw coordinates are relative to the screen, not to any view.
        Point point = new Point((int) event.getRawX(), (int) event.getRawY());

        for (int i = 0; i < CollageUtils.selectedElement.getImageListSize(); i++) {
            ImageView imageView = CollageUtils.selectedElement.getImageView(i);
            // The source slot is skipped, so a drag never targets itself.
            if (imageView == dragSourceView) {
                continue;
            }
            if (ViewUtils.containsPoint(imageView, point)) {
                dragTargetView = imageView;
                // The shadow is hidden while its size and position change, then shown again.
                dragShadowImageView.setVisibility(View.INVISIBLE);
                int location[] = new int[2];
                imageView.getLocationOnScreen(location);
                ViewGroup.LayoutParams params = dragShadowImageView.getLayoutParams();
                params.width = imageView.getWidth();
                params.height = imageView.getHeight();
                dragShadowImageView.setLayoutParams(params);
                dragShadowImageView.setX(location[0]);
                dragShadowImageView.setY(location[1]);
                dragShadowImageView.setVisibility(View.VISIBLE);

                return;
            }
        }
        dragShadowImageView.setVisibility(View.INVISIBLE);
        dragTargetView = null;
    }

    /**
     * On drop, swaps bitmap and uri between the source slot and the first other slot under the
     * pointer, then shows each bitmap in its new view. If the pointer is over no other slot, or no
     * drag is in progress, nothing changes.
     */
    public void swapItems(MotionEvent event) {
        Point point = new Point((int) event.getRawX(), (int) event.getRawY());

        for (int i = 0; i < CollageUtils.selectedElement.getImageListSize(); i++) {
            ImageView imageView = CollageUtils.selectedElement.getImageView(i);
            if (imageView == dragSourceView) {
                continue;
            }
            if (ViewUtils.containsPoint(imageView, point)) {
                if (dragSourceView != null) {
                    // The source slot comes from the view's tag, but the target slot is the loop
                    // position i, so tags and the element's image list order have to agree.
                    int sourceIndex = (int) dragSourceView.getTag();
                    Bitmap tempBitmap = CollageUtils.pieceBitmaps[sourceIndex];
                    Uri tempUri = CollageUtils.pieceUris[sourceIndex];

                    // Exchange through the temps: with source 0 and target 2, slot 0 gets slot 2's
                    // bitmap and uri, and slot 2 gets the former slot 0 pair.
                    CollageUtils.pieceBitmaps[sourceIndex] = CollageUtils.pieceBitmaps[i];
                    CollageUtils.pieceUris[sourceIndex] = CollageUtils.pieceUris[i];
                    CollageUtils.pieceBitmaps[i] = tempBitmap;
                    CollageUtils.pieceUris[i] = tempUri;

                    imageView.setImageBitmap(CollageUtils.pieceBitmaps[i]);
                    dragSourceView.setImageBitmap(CollageUtils.pieceBitmaps[sourceIndex]);

                    return;
                }
            }
        }
    }

    public void clearDragViews() {
        dragBorderImageView.setVisibility(View.INVISIBLE);
        dragImageView.setVisibility(View.INVISIBLE);
        dragShadowImageView.setVisibility(View.INVISIBLE);
        dragSourceView = null;
        dragTargetView = null;
    }

    //callback
    @Override
    public void openPhotoEditorFragment(int index) {
        // Element callback, also used by onPopupChange. It hides the main screen, builds the
        // gallery bar for the given slot, and opens the album picker with actions shown.
        // executePendingTransactions attaches the fragment now rather than on a later frame.
        popMenuView.setVisibility(View.GONE);
        mainMenuView.setVisibility(View.INVISIBLE);
        mainTopView.setVisibility(View.INVISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);
        galleryMenuView.setVisibility(View.VISIBLE);
        // The bar is built before the album opens, so selectedPreviewIndex already names the slot
        // that a picked image fills.
        buildPreview(index);
        AlbumFragment fragment = AlbumFragment.newInstance(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        CollageUtils.currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
        //Selected element set select false
        CollageUtils.deactivateAllElements();
    }

    //callback
    @Override
    public void showPopupMenu(int index, Point point) {
        // Element callback that shows the slot popup near the tapped point. The slot index is
        // stored as the popup's tag, which onPopupEdit, onPopupDelete and onPopupChange read back.
        popMenuView.setVisibility(View.VISIBLE);
        //popMenuView tag标识index
        popMenuView.setTag(index);
        // Each margin is the element's left or top plus the tap point, capped so the menu stays on
        // screen, with 70 more pixels kept clear on the right. On a 1080-pixel screen with a
        // 300-pixel menu, element left 40 and tap x 800 give min(840, 710) = 710.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置上下左右的Margin点击的时候
        layoutParams.setMargins(Math.min(CollageUtils.selectedElement.getLeft() + point.x,
                        CollageUtils.screenWidth - popupMenuWidth - 70),
                Math.min(CollageUtils.selectedElement.getTop() + point.y,
                        CollageUtils.screenHeight - popupMenuHeight),
                0,
                0);
        popMenuView.setLayoutParams(layoutParams);
    }

    /**
     * Closes any open tool fragment and restores the main menu, top bar and banner. Afterwards
     * currentFragment is null, which the main-screen buttons require before they act.
     */
    public void returnToMain() {
        CollageUtils.deactivateAllElements();

        if(CollageUtils.currentFragment != null)
            getSupportFragmentManager().beginTransaction().remove(CollageUtils.currentFragment).commit();
        CollageUtils.currentFragment = null;
        // The pending removal and the back-stack pop run immediately, so the container is empty
        // before its views are cleared and it is hidden.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().executePendingTransactions();
        fragmentContainer.removeAllViews();
        fragmentContainer.setVisibility(View.GONE);
        galleryMenuView.setVisibility(View.GONE);
        galleryAnimationImageView.setVisibility(View.GONE);
        mainMenuView.setVisibility(View.VISIBLE);
        mainTopView.setVisibility(View.VISIBLE);
        popMenuView.setVisibility(View.GONE);
        showAdBanner();
    }

    /**
     * Switches the collage to a grid number: numbers from 256 up use a fancy element, lower ones a
     * grid element. If the current element's type fits, it is reused; otherwise a new element is
     * built with the stored corner radius, background and border. The shared canvasLayout overlay
     * moves across and is kept on top.
     */
    void setGridNumber(int gridNumber) {
        CollageUtils.selectedIndex = gridNumber;//set grid number selected

        RelativeLayout mainRootView = findViewById(R.id.main_root_view);
        // reuse the current element only if its type fits the grid number
        if (CollageUtils.selectedElement != null &&
                (CollageUtils.selectedIndex >= 256 || CollageUtils.selectedElement instanceof GridCollageElement) &&
                (CollageUtils.selectedIndex < 256 || CollageUtils.selectedElement instanceof FancyCollageElement)) {
            // When the type fits, only the layout changes, and the element keeps its place and
            // settings. A grid element asked for 300 fails the test, because 300 needs a fancy
            // element, and takes the rebuild branch.
            CollageUtils.selectedElement.setGridNumber(CollageUtils.selectedIndex);
        } else {
            if (CollageUtils.selectedElement != null) {
                if (CollageUtils.canvasLayout != null) {
                    // The overlay is detached from the old element first, because a view can have
                    // only one parent and it is added to the new element below.
                    CollageUtils.selectedElement.removeView(CollageUtils.canvasLayout);
                }
                mainRootView.removeView(CollageUtils.selectedElement);
            }
            if (CollageUtils.selectedIndex >= 256) {
                CollageUtils.selectedElement = new FancyCollageElement(this);
            } else {
                CollageUtils.selectedElement = new GridCollageElement(this);
            }
            // The new element gets the square canvas size from initGridAndFragment and is centred
            // in the root view.
            RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(CollageUtils.canvasWidth, CollageUtils.canvasHeight);
            rel_btn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            CollageUtils.selectedElement.setLayoutParams(rel_btn);
            mainRootView.addView(CollageUtils.selectedElement);
            CollageUtils.selectedElement.setGridNumber(CollageUtils.selectedIndex);
            CollageUtils.selectedElement.setCornerRadious(CollageUtils.cornerRadius);
            // A background colour index wins over a background image index; with both below zero,
            // neither is applied.
            if (CollageUtils.backgroundColorIndex >= 0)
                CollageUtils.selectedElement.setCustomBackgroundColorId(CollageUtils.backgroundColorIndex);
            else if (CollageUtils.backgroundImageIndex >= 0) {
                CollageUtils.selectedElement.setCustomBackgroundImageId(CollageUtils.backgroundImageIndex);
            }
            CollageUtils.selectedElement.setCustomBorderId(CollageUtils.borderIndex);
            if (CollageUtils.canvasLayout != null) {
                CollageUtils.selectedElement.addView(CollageUtils.canvasLayout);
            }
        }


        // Created on the first call only, then reused across every element change.
        if (CollageUtils.canvasLayout == null) {
            CollageUtils.canvasLayout = new RelativeLayout(this);

            RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(CollageUtils.canvasWidth, CollageUtils.canvasHeight);
            rel_btn.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            CollageUtils.canvasLayout.setLayoutParams(rel_btn);
            CollageUtils.selectedElement.addView(CollageUtils.canvasLayout);
        }
        // Keeps the overlay above the slot images the element lays out for the new grid.
        CollageUtils.canvasLayout.bringToFront();
    }

    /**
     * Opens a store page through a view intent and logs the tap to analytics.
     */
    public void onButtonGift(View view) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.filtercamera");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        FlurryAgent.logEvent("Click Gift-button 1.");
        startActivity(it);
    }

    public void onButtonLock(View view) {
        moreAppView.setVisibility(View.VISIBLE);
    }

    public void onMoreBack(View view) {
        moreAppView.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only from the main screen. Grid or fancy is chosen with equal chance, then a layout
     * from the scaled random value: the grid branch yields 0 to 62, the fancy branch 256 to 319.
     */
    public void onButtonRandom(View view) {
        if (CollageUtils.currentFragment != null) {
            return;
        }
        if (Math.random() < 0.5) {
            setGridNumber((int) (Math.random() * 100000) % 63);
        } else {
            setGridNumber((int) (Math.random() * 100000) % 64 + 256);
        }
        popMenuView.setVisibility(View.GONE);
    }

    /**
     * Acts only from the main screen. After deactivating the elements, it renders the collage to a
     * 1024 by 1024 bitmap on the main thread, then writes it out in SaveTask on the shared thread
     * pool.
     */
    public void onButtonSave(View view) {
        if (CollageUtils.currentFragment != null) {
            return;
        }
        popMenuView.setVisibility(View.GONE);
        CollageUtils.deactivateAllElements();
        Bitmap tempBitmap = CollageUtils.selectedElement.createBitmap(1024, 1024);
        SaveTask saveTask = new SaveTask(tempBitmap);
        //Run on the AsyncTask thread pool
        saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Saves one rendered bitmap in the background, covering the screen with a mask and spinner
     * meanwhile, then opens the share screen for the resulting uri on the main thread.
     */
    private class SaveTask extends AsyncTask<Void, Void, Uri> {
        String fileName;
        Bitmap bitmap;

        public SaveTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressWheel.spin();
            fullscreenMaskView.setVisibility(View.VISIBLE);
        }


        @Override
        protected Uri doInBackground(Void... params) {
            return saveBitmap();
        }

        /**
         * Names the file from the current time with the pattern yyyy-MM-dd_kk.mm.ss plus .jpg,
         * passes the bitmap to ImageUtils.saveImage under PHOTO_DIR, and returns the uri that call
         * gives back.
         */
        protected Uri saveBitmap() {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            long dateTaken = System.currentTimeMillis();
            fileName = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString() + ".jpg";
            Uri uri = ImageUtils.getInstance().saveImage(getContentResolver(), fileName, dateTaken, PHOTO_DIR,
                    fileName, bitmap, null);
            // The bitmap is recycled once saved, so the task owns it and nothing may draw it
            // afterwards.
            bitmap.recycle();
            return uri;
        }

        /**
         * Runs on the main thread through onPostExecute: removes the mask, stops the spinner, then
         * shows the share screen.
         */
        protected void onSaved(Uri uri) {
            super.onPostExecute(uri);
            fullscreenMaskView.setVisibility(View.GONE);
            progressWheel.stopSpinning();
            openShareResult(uri);
            FlurryAgent.logEvent("Saved.");
        }

        @Override
        protected void onPostExecute(Uri uri) {
            onSaved(uri);
        }
    }

    /**
     * Shows the share screen for a saved image and, when the conditions below hold, starts a
     * fullscreen ad load with a five-second timeout.
     */
    public void openShareResult(Uri source) {
        adBannerView.setVisibility(View.GONE);
        popMenuView.setVisibility(View.GONE);
        mainMenuView.setVisibility(View.INVISIBLE);
        mainTopView.setVisibility(View.INVISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);

        ShareResultFragment fragment = ShareResultFragment.newInstance(source);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_bottom, 0);
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, which can happen because a background save can finish while the activity is
        // stopping.
        transaction.replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        CollageUtils.currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
        // A fullscreen ad is tried only if none has been shown or blocked, a session is running,
        // and the activity has not just come back from another activity.
        if (!AdManager.adShown && !AdManager.adBlocked && AdManager.sessionStarted &&
                !AdManager.returnedFromActivity) {
            fullscreenLoadAdView.setVisibility(View.VISIBLE);
            adProgressWheel.spin();
            // One-shot timer, separate from the banner timer; after 5000 ms it posts message 3,
            // which sets AdManager.timeoutReached and calls onLoadTimeout if a session is still
            // running.
            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            };
            timer.schedule(timerTask, 5000);
            adLoadingTextView.setVisibility(View.VISIBLE);
            AdManager.loadFullscreenAd();
        }
    }

    //点击底部的GridFragment
    public void onButtonGrid(View view) {
        // Opens the grid picker. Unlike the other tool buttons it has no currentFragment check, so
        // onBackPressed can call it with a null view from any state.
        popMenuView.setVisibility(View.GONE);
        mainMenuView.setVisibility(View.INVISIBLE);
        mainTopView.setVisibility(View.INVISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);
        PhotoGridFragment fragment = new PhotoGridFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        getSupportFragmentManager().beginTransaction().addToBackStack(null);
        CollageUtils.currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
        CollageUtils.deactivateAllElements();
        hideAdBanner();
    }

    //点击底部的StyleFragment
    public void onButtonStyle(View view) {
        // Tool buttons act only from the main screen, when no fragment is open.
        if (CollageUtils.currentFragment != null) {
            return;
        }
        popMenuView.setVisibility(View.GONE);
        mainMenuView.setVisibility(View.INVISIBLE);
        mainTopView.setVisibility(View.INVISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);
        StyleFragment fragment = new StyleFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        CollageUtils.currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
        CollageUtils.deactivateAllElements();
    }

    //文字编辑弹框
    public void onButtonText(View view) {
        // Acts only from the main screen; otherwise it opens the text editor with
        // CollageUtils.activeView cleared.
        if (CollageUtils.currentFragment != null) {
            return;
        }

        CollageUtils.activeView = null;
        openTextEditor();
        CollageUtils.deactivateAllElements();
        FlurryAgent.logEvent("Click Text.");
    }

    //创建TextFragment
    public void openTextEditor() {
        // Has no currentFragment check and leaves activeView as it is, so it can be called with
        // activeView already set.
        hideAdBanner();
        popMenuView.setVisibility(View.GONE);
        mainMenuView.setVisibility(View.INVISIBLE);
        mainTopView.setVisibility(View.INVISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);
        TextFragment fragment = new TextFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        CollageUtils.currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
    }

    public void onButtonSticker(View view) {
        if (CollageUtils.currentFragment != null) {
            return;
        }
        popMenuView.setVisibility(View.GONE);
        mainMenuView.setVisibility(View.INVISIBLE);
        mainTopView.setVisibility(View.INVISIBLE);
        fragmentContainer.setVisibility(View.VISIBLE);
        StickerFragment fragment = new StickerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        CollageUtils.currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
        CollageUtils.deactivateAllElements();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Grid items carry their grid number in the view tag; after the switch, the picker closes.
     */
    public void onButtonGridItem(View view) {
        setGridNumber((int) view.getTag());
        returnToMain();
        FlurryAgent.logEvent("Choose a Grid to use.");
    }

    public void chooseGrid(int id) {
        setGridNumber(id);
        returnToMain();
        FlurryAgent.logEvent("Choose a Grid to use.");
    }

    /**
     * Empties every slot: clears the element's image, recycles any bitmap and drops the uri. It
     * then passes the current grid number to the element's setGridNumber again.
     */
    public void onButtonGridClear(View view) {
        for (int i = 0; i < CollageUtils.pieceBitmaps.length; i++) {
            CollageUtils.selectedElement.setImage(null, i);
            if (CollageUtils.pieceBitmaps[i] != null) {
                CollageUtils.pieceBitmaps[i].recycle();
            }
            CollageUtils.pieceBitmaps[i] = null;
            CollageUtils.pieceUris[i] = null;
        }
        CollageUtils.selectedElement.setGridNumber(CollageUtils.selectedIndex);
        FlurryAgent.logEvent("Click delete.");
    }

    /**
     * Opens the album picker with actions hidden and the gallery bar closed; from this state, back
     * leads to the grid picker.
     */
    public void onButtonPhotoEditor(View view) {
        galleryMenuView.setVisibility(View.GONE);
        AlbumFragment fragment = AlbumFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        CollageUtils.currentFragment = fragment;
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Makes sure PHOTO_DIR and a fixed temp file exist, then asks a camera app to write its
     * picture there through a FileProvider uri whose authority is the package name plus .provider.
     * Request code 1000 brings the result back to onActivityResult; an IOException shows a toast
     * instead.
     */
    public void onButtonSelfieCamera(View view) {
        try {
            File file = new File(PHOTO_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(PHOTO_DIR + File.separator + "PhotoCollage2_camera_temp.jpg");
            if (!file.exists()) {
                file.createNewFile();
            }

            Uri mSaveUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);

            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            it.putExtra(MediaStore.EXTRA_OUTPUT, mSaveUri);

            startActivityForResult(it, 1000);
        } catch (IOException e) {
            e.printStackTrace();
            ViewUtils.showToast(this, "Camera error, please check your SD card and try again!");
        }
    }

    //编辑完后的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, by request code: 8192 up to 8192 plus the slot count is a
        // slot edit, 12288 is the editor opened after a camera shot, and 1000 is the camera
        // itself.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //加载 sd卡中图片编辑后退出的
            if (requestCode >= 8192 && requestCode < CollageUtils.pieceUris.length + 8192) {
                // Slot edits are started by onPopupEdit; code 8194, for example, refers to slot 2.
                onEditedImage(requestCode, data);
            } else if (12288 == requestCode) {//加载从相机中获取的图片
                if (data != null && data.getData() != null) {
                    // The editor reports its output uri and a bitmap-changed flag in the extras;
                    // an unchanged result saves nothing.
                    Uri output = (Uri) data.getParcelableExtra("extra-output-uri");
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        boolean changed = extras.getBoolean("bitmap-changed");
                        if (changed) {
                            long dateTaken = System.currentTimeMillis();
                            String fileName = DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString() + ".jpg";
                            // Decodes the editor output, saves it under a time-based name in
                            // PHOTO_DIR, and shows it on the share screen.
                            Uri uri2 = ImageUtils.getInstance().saveImage(getContentResolver(), fileName, dateTaken, PHOTO_DIR, fileName, ImageUtils.getInstance().decodeBitmap(getApplicationContext(), output, 1), null);
                            ShareResultFragment fragment = ShareResultFragment.newInstance(uri2);
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
                            CollageUtils.currentFragment = fragment;
                            getSupportFragmentManager().executePendingTransactions();
                        }
                    }
                }
            } else if (1000 == requestCode) {//相机拍摄图片后需要进入图片编辑模式
                // Camera step done: the picture is at the temp path written in
                // onButtonSelfieCamera and goes to the editor next, whose result comes back as
                // 12288.
                String filepath = PHOTO_DIR + File.separator + "PhotoCollage2_camera_temp.jpg";
                Uri uri = Uri.fromFile(new File(filepath));
                startPhotoEditorIntent(uri);
            }
        }
        // Set for every result, including cancelled ones. openShareResult skips the fullscreen ad
        // while returnedFromActivity is set, and onResume clears it when it starts a session.
        AdManager.returnedFromActivity = true;
        AdManager.editorOpen = false;
    }

    //启动图片编辑
    public void startPhotoEditorIntent(Uri source) {
        // Opens the image editor on the given image, with JPEG output at quality 100 written to a
        // fixed temp file in the app folder; a null uri does nothing. Request code 12288 routes
        // the result to the camera branch of onActivityResult.
        Uri fileUri = source;
        if (fileUri != null) {
            File sd = new File(Environment.getExternalStorageDirectory() + File.separator + "PhotoCollage2");
            if (!sd.exists()) {
                sd.mkdirs();
            }
            Uri uOutputTo = Uri.fromFile(new File(sd, "PhotoCollage2_temp.jpg"));
            Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                    .setData(fileUri)
                    .withOutput(uOutputTo)
                    .withOutputFormat(Bitmap.CompressFormat.JPEG)
                    .withOutputSize(MegaPixels.Mp5)
                    .withOutputQuality(100)
                    .withNoExitConfirmation(true)
                    .saveWithNoChanges(true)
                    .withPreviewSize(1024)
                    .build();

            startActivityForResult(imageEditorIntent, 12288);
            AdManager.editorOpen = true;
        }
    }

    /**
     * Shows a promotion dialog whose download button closes the dialog, logs the tap and opens a
     * store page.
     */
    public void onButtonPhotoEditorAd(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_photoeditor);
        dialog.findViewById(R.id.download_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();//退出dialog
                        FlurryAgent.logEvent("Click Free Download.");

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.photoeditor");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }
                });
        dialog.show();
    }

    /**
     * Applies an edited slot image. The slot is the request code minus 8192; the editor output is
     * decoded, set in the element and its uri stored. A result with no data shows a toast, and one
     * with data but no change leaves the slot alone.
     */
    private void onEditedImage(int requestCode, Intent data) {
        if (data != null && data.getData() != null) {
            Uri output = (Uri) data.getParcelableExtra("extra-output-uri");
            Bundle extras = data.getExtras();
            if (extras != null) {
                boolean changed = extras.getBoolean("bitmap-changed");
                if (changed) {
                    int index = requestCode - 8192;
                    // The element's slot count is passed to decodeBitmap along with the uri, as
                    // loadPreviewImage does with previewImageCount.
                    Bitmap lBitmap = ImageUtils.getInstance().decodeBitmap(getApplicationContext(), output, CollageUtils.selectedElement.getImageListSize());
                    CollageUtils.selectedElement.setImage(lBitmap, index);
                    CollageUtils.pieceUris[index] = output;
                }
            }
        } else {
            ViewUtils.showToast(this, "Save image error, please check your SD card and try again!");
        }
    }

    /**
     * The drawer is locked closed, so this button is how it opens.
     */
    public void onButtonMaterialMenu(View view) {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void onButtonSetting(View view) {

    }

    //照片编辑
    public void onPopupEdit(View view) {
        // Launches the editor on the popup's slot image. This happens only for an index inside the
        // slot arrays whose slot has a uri. The request code stores the slot as index plus 8192,
        // so onActivityResult can find it again.
        popMenuView.setVisibility(View.GONE);
        //这里的tag存放了grid在所有grid里面的位置
        int index = (int) popMenuView.getTag();
        if (index >= 0 && index < CollageUtils.pieceBitmaps.length && CollageUtils.pieceUris[index] != null) {
            File sd = new File(Environment.getExternalStorageDirectory() + File.separator + "PhotoCollage2");

            if (!sd.exists()) {
                sd.mkdirs();
            }

            Uri uOutputTo = Uri.fromFile(new File(sd, "PhotoCollage2_temp.jpg"));
            Intent imageEditorIntent = new AdobeImageIntent.Builder(this)
                    .setData(CollageUtils.pieceUris[index])
                    .withOutput(uOutputTo)
                    .withOutputFormat(Bitmap.CompressFormat.JPEG)
                    .withOutputSize(MegaPixels.Mp5)
                    .withOutputQuality(100)
                    .withNoExitConfirmation(true)
                    .saveWithNoChanges(true)
                    .withPreviewSize(1024)
                    .build();

            editRequestCode = index + 8192;

            startActivityForResult(imageEditorIntent, editRequestCode);

            AdManager.editorOpen = true;
        }
    }

    /**
     * Empties the popup's slot in the element and drops its uri, if the index lies inside the slot
     * arrays.
     */
    public void onPopupDelete(View view) {
        popMenuView.setVisibility(View.GONE);
        int index = (int) popMenuView.getTag();
        if (index >= 0 && index < CollageUtils.pieceBitmaps.length) {
            //这里只是将以前的grid中的drawble变为null
            CollageUtils.selectedElement.setImage(null, index);
            CollageUtils.pieceUris[index] = null;
        }
    }

    /**
     * Replaces the popup's slot image by opening the album picker with the preview bar set on that
     * slot.
     */
    public void onPopupChange(View view) {
        popMenuView.setVisibility(View.GONE);
        int index = (int) popMenuView.getTag();
        if (index >= 0 && index < CollageUtils.pieceBitmaps.length) {
            openPhotoEditorFragment(index);
        }
    }

    public void onPopupCancel(View view) {
        popMenuView.setVisibility(View.GONE);
    }

    /**
     * Each drawer row is passed to a DrawerActions helper; only the rate row is also logged.
     */
    @Override
    public void onClick(View view) {
        Log.d("collage", "draw item onclick");
        switch (view.getId()) {
            case R.id.preview_image_count_view:
                showGalleryPicker();
                break;
            case R.id.linear_layout_drawer_photoeditor:
                DrawerActions.openPhotoEditor(this);
                break;
            case R.id.linear_layout_drawer_instasquare:
                DrawerActions.openInstaSquare(this);
                break;
            case R.id.linear_layout_drawer_help:
                DrawerActions.openHelp(this);
                break;
            case R.id.linear_layout_drawer_rate:
                DrawerActions.openRate(this);
                FlurryAgent.logEvent("Click Drawer Rate.");
                break;
        }
    }

    /**
     * Rebuilds the gallery bar with one item per element slot, each tagged with its slot index. An
     * item shows the grid's slot frame image from assets, the slot's picture when it has a uri,
     * and a delete button for filled slots. The argument marks which slot is highlighted and
     * receives the next picked image.
     */
    public void buildPreview(int selectedIndex) {
        previewScrollContainer.removeAllViews();
        //element中图片的个数
        previewImageCount = CollageUtils.selectedElement.getImageListSize();
        //this selectedPreviewIndex is important keep the gallery where to pick.
        this.selectedPreviewIndex = selectedIndex;
        // Counted while building, then shown as filled over total, for example 2/4 when slots 0
        // and 3 of four have uris.
        int filledImageCount = 0;

        for (int i = 0; i < previewImageCount; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_preview_in_scroll, null, false);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItemPreview(v);
                }
            });
            ImageView previewHolder = view.findViewById(R.id.item_preview_holder);
            previewHolder.setSelected(selectedIndex == i);
            String filePath;
            // Frame assets are named by grid number and slot, and fancy numbers drop the 256
            // offset. Grid 260 slot 1 reads images/grid_holder/fancyBtnFrame4_1.png, and grid 5
            // slot 0 reads btnFrame5_0.png. A missing asset is only printed, and the holder stays
            // empty.
            if (CollageUtils.selectedIndex >= 256) {
                filePath = "images/grid_holder/fancyBtnFrame" + (CollageUtils.selectedIndex - 256) + "_" + i + ".png";
            } else {
                filePath = "images/grid_holder/btnFrame" + CollageUtils.selectedIndex + "_" + i + ".png";
            }
            try (InputStream in = getAssets().open(filePath)) {
                previewHolder.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageView deleteButton = view.findViewById(R.id.item_preview_delete_button);
            // Delete empties the slot behind this item: it clears the thumbnail, recycles the slot
            // bitmap and uri, updates the count, hides itself and selects the item so the next
            // pick refills it.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = (View) v.getParent();
                    ImageView imageView = view.findViewById(R.id.item_preview_image_view);
                    imageView.setImageBitmap(null);
                    // The tag is read from the parent item, which buildPreview tagged with the
                    // slot index.
                    int index = (int) view.getTag();
                    recycleImageAt(index);
                    updatePreviewCount();
                    v.setVisibility(View.INVISIBLE);
                    selectItemPreview(view);
                }
            });

            if (CollageUtils.pieceUris[i] != null) {
                ImageView previewImageView = view.findViewById(R.id.item_preview_image_view);
                // Picasso loads the thumbnail asynchronously, so the picture may appear after the
                // bar is already shown.
                Picasso.get().load(CollageUtils.pieceUris[i]).into(previewImageView);
                deleteButton.setVisibility(View.VISIBLE);
                filledImageCount++;
            }
            previewScrollContainer.addView(view);
        }
        previewCountText.setText(filledImageCount + "/" + previewImageCount);
        Log.e("filledImageCount = ", filledImageCount + "");
    }

    /**
     * Clears the highlight on every item, then highlights v and makes its tag the target slot for
     * the next pick.
     */
    public void selectItemPreview(View v) {
        for (int i = 0; i < previewScrollContainer.getChildCount(); i++) {
            View vv = previewScrollContainer.getChildAt(i);
            vv.findViewById(R.id.item_preview_holder).setSelected(false);
        }
        selectedPreviewIndex = (int) v.getTag();
        v.findViewById(R.id.item_preview_holder).setSelected(true);
    }

    /**
     * Flies a copy of a picked image from its grid cell to the selected preview item, then stores
     * it in that slot. gridBounds holds width, height, screen x and screen y in that order, the
     * same layout getPreviewViewBounds returns.
     */
    public void animatePreviewTo(Uri uri, int gridBounds[]) {
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        // If the selected item is not visible at all, the bar scrolls to its right end.
        View v = previewScrollContainer.getChildAt(selectedPreviewIndex);
        Rect scrollBounds = new Rect();
        previewScrollView.getHitRect(scrollBounds);
        if (v != null && !v.getLocalVisibleRect(scrollBounds)) {
            previewScrollView.scrollTo(previewScrollView.getWidth(), 0);
        }

        Picasso.get().load(uri).into(galleryAnimationImageView);

        ViewGroup.LayoutParams params = galleryAnimationImageView.getLayoutParams();
        params.width = gridBounds[0];
        params.height = gridBounds[1];
        galleryAnimationImageView.setLayoutParams(params);
        galleryAnimationImageView.setX(gridBounds[2]);
        galleryAnimationImageView.setY(gridBounds[3]);
        // Scale is reset because an earlier flight leaves the view scaled down.
        galleryAnimationImageView.setScaleX(1);
        galleryAnimationImageView.setScaleY(1);
        galleryAnimationImageView.setVisibility(View.VISIBLE);

        int[] previewBounds = getPreviewViewBounds();
        float diffX = Math.abs(galleryAnimationImageView.getX() - previewBounds[2]);
        float diffY = Math.abs(galleryAnimationImageView.getY() - previewBounds[3]);
        // The duration in milliseconds is the straight-line distance in pixels divided by three: a
        // move of 300 across and 400 down is 500 pixels and lasts 166 ms.
        double animateDuration = Math.sqrt(Math.pow(diffX, 2) + Math.pow(diffY, 2));

        // This scale makes the cell as wide as the preview image. A 600-pixel cell flying to a
        // 150-pixel preview gives 0.25, and the same ratio is applied to the height.
        float ratio = previewBounds[0] * 1f / gridBounds[0];

        // Scaling is about the view's centre, so the left edge moves in by width*(1-ratio)/2;
        // taking that from the target puts the scaled edge on the preview. With width 600 and
        // ratio 0.25 the shift is 225, so x goes to the preview x minus 225.
        galleryAnimationImageView.animate()
                .x((float) (previewBounds[2] - gridBounds[0] * (1 - ratio) * 0.5))
                .y((float) (previewBounds[3] - gridBounds[1] * (1 - ratio) * 0.5))
                .scaleX(ratio)
                .scaleY(ratio)
                .setDuration((long) (animateDuration / 3))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slot is filled only once the flight ends.
                        setPreviewImage(uri);
                    }
                })
                .start();
    }

    /**
     * Stores a picked image in the selected slot. It shows the thumbnail and delete button,
     * recycles what the slot held, records the uri, decodes it into the element, updates the
     * count, then moves the selection to the next empty slot. Nothing happens when the selected
     * index has no item.
     */
    public void setPreviewImage(Uri uri) {
        View v = previewScrollContainer.getChildAt(selectedPreviewIndex);
        if (v == null) {
            return;
        }
        ImageView previewImageView = v.findViewById(R.id.item_preview_image_view);
        Picasso.get().load(uri)
                .placeholder(R.mipmap.ic_stub)
                .error(R.mipmap.ic_error)
                .into(previewImageView);
        View deleteButton = v.findViewById(R.id.item_preview_delete_button);
        deleteButton.setVisibility(View.VISIBLE);

        if (CollageUtils.pieceUris[selectedPreviewIndex] != null) {
            recycleImageAt(selectedPreviewIndex);
        }

        CollageUtils.pieceUris[selectedPreviewIndex] = uri;
        loadPreviewImage(selectedPreviewIndex);
        updatePreviewCount();

        // The search for an empty slot starts at the current one and then wraps to the start. With
        // four slots where only slot 2 is empty and slot 3 was just filled, the first loop finds
        // nothing and the second selects 2. When every slot is full, the selection stays put.
        for (int i = selectedPreviewIndex; i < previewImageCount; i++) {
            if (CollageUtils.pieceUris[i] == null) {
                v = previewScrollContainer.getChildAt(i);
                selectItemPreview(v);
                return;
            }
        }
        for (int i = 0; i < previewImageCount; i++) {
            if (CollageUtils.pieceUris[i] == null) {
                v = previewScrollContainer.getChildAt(i);
                selectItemPreview(v);
                return;
            }

        }
    }

    /**
     * Returns width, height, screen x and screen y of the selected item's image view; the selected
     * index must name an existing item.
     */
    public int[] getPreviewViewBounds() {
        View v = previewScrollContainer.getChildAt(selectedPreviewIndex);
        v = v.findViewById(R.id.item_preview_image_view);
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        return new int[]{v.getWidth(), v.getHeight(), location[0], location[1]};
    }

    /**
     * Recounts filled slots from pieceUris, since picks and deletes change them outside
     * buildPreview.
     */
    private void updatePreviewCount() {
        int filledImageCount = 0;
        for (int i = 0; i < previewImageCount; i++) {
            if (CollageUtils.pieceUris[i] != null) {
                filledImageCount++;
            }
        }
        previewCountText.setText(filledImageCount + "/" + previewImageCount);
    }

    /**
     * Closes the picker: hides the flying image, the title and the gift button, shows the top
     * menu, empties the preview bar and returns to the main screen.
     */
    public void showGalleryPicker() {
        mainTopTextView.setVisibility(View.GONE);
        galleryAnimationImageView.setVisibility(View.GONE);
        giftButton.setVisibility(View.GONE);
        topMenuView.setVisibility(View.VISIBLE);
        previewScrollContainer.removeAllViews();
        returnToMain();
        FlurryAgent.logEvent("Image selected.");
    }

    /**
     * Frees one slot completely: recycles its bitmap, clears both arrays and the element's image
     * for it, then asks the VM to run garbage collection.
     */
    private void recycleImageAt(int index) {
        if (CollageUtils.pieceBitmaps[index] != null) {
            CollageUtils.pieceBitmaps[index].recycle();
        }
        CollageUtils.pieceBitmaps[index] = null;
        CollageUtils.pieceUris[index] = null;

        CollageUtils.selectedElement.setImage(null, index);

        System.gc();
    }

    /**
     * Decodes the slot's uri into pieceBitmaps and shows it in the element, or empties that
     * element slot when there is no uri.
     */
    private void loadPreviewImage(int previewIndex) {
        if (CollageUtils.pieceUris[previewIndex] != null) {
            CollageUtils.pieceBitmaps[previewIndex] = ImageUtils.getInstance().decodeBitmap(getApplicationContext(), CollageUtils.pieceUris[previewIndex], previewImageCount);
            CollageUtils.selectedElement.setImage(CollageUtils.pieceBitmaps[previewIndex], previewIndex);
        } else {
            CollageUtils.selectedElement.setImage(null, previewIndex);
        }
    }

    /**
     * Back goes one level at a time: the more-apps overlay and an open drawer close first, then
     * the open fragment decides. With no fragment open, the grid picker opens. From the gallery,
     * back returns to the album with the same hideActions. From the album, back goes to the grid
     * picker if actions are hidden, otherwise to the main screen.
     */
    @Override
    public void onBackPressed() {
        if (moreAppView.getVisibility() == View.VISIBLE) {
            moreAppView.setVisibility(View.INVISIBLE);
            return;
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        if (CollageUtils.currentFragment == null) {
            onButtonGrid(null);
        } else {
            if (CollageUtils.currentFragment.getClass().equals(ShareResultFragment.class)) {
                returnToMain();
            } else if (CollageUtils.currentFragment.getClass().equals(AlbumFragment.class)) {
                if (((AlbumFragment) CollageUtils.currentFragment).getHideActions()) {
                    onButtonGrid(null);
                } else {
                    returnToMain();
                }
            } else if (CollageUtils.currentFragment != null &&
                    CollageUtils.currentFragment.getClass().equals(GalleryFragment.class)) {
                boolean hideActions = ((GalleryFragment) CollageUtils.currentFragment).getHideActions();
                AlbumFragment fragment = AlbumFragment.newInstance(hideActions);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
                CollageUtils.currentFragment = fragment;
                getSupportFragmentManager().executePendingTransactions();
                mainTopTextView.setVisibility(View.GONE);
                giftButton.setVisibility(View.GONE);
                topMenuView.setVisibility(View.VISIBLE);
                CollageUtils.deactivateAllElements();
            } else if (CollageUtils.currentFragment.getClass().equals(PhotoGridFragment.class)) {
                // From the grid picker, a HOME intent sends the app to the background instead of
                // finishing the activity.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {
                returnToMain();
            }
        }
    }

    /**
     * A session is started on the first resume after the session flag was cleared, which onStop
     * does once the app leaves the foreground. Later resumes in the same session return right
     * after the tracking call. A starting resume also refreshes the element and, if the gallery or
     * album fragment is open, rebuilds the preview bar at slot 0.
     */
    @Override
    protected void onResume() {
        super.onResume();

        com.adjust.sdk.Adjust.onResume();

        if (AdManager.sessionStarted) {
            return;
        }

        AdManager.sessionStarted = true;

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("Application Launched.");
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");


        // Coming back from another activity only clears that flag. Otherwise, with no ad shown
        // yet, the ad loading text is hidden.
        if (AdManager.returnedFromActivity) {
            AdManager.returnedFromActivity = false;

        } else if (!AdManager.adShown && AdManager.sessionStarted) {
            adLoadingTextView.setVisibility(View.GONE);
        }


        if (CollageUtils.selectedElement != null) {
            CollageUtils.selectedElement.refresh();
            if (CollageUtils.currentFragment != null) {
                if (CollageUtils.currentFragment.getClass().equals(GalleryFragment.class) ||
                        CollageUtils.currentFragment.getClass().equals(AlbumFragment.class)) {
                    buildPreview(0);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.adjust.sdk.Adjust.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The session ends only when the whole app is out of the foreground, not when this
        // activity is merely covered.
        if (!AppState.isInForeground(getApplicationContext())) {
            FlurryAgent.onEndSession(this);
            AdManager.sessionStarted = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the 40-second banner reload timer started in initAds.
        timer.cancel();
    }

}
