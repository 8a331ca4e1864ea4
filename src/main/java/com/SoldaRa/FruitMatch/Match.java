/*
 * Hosts the game as one portrait activity. On first run it decrypts the packed game assets, then
 * starts a FireEnginePlayer that draws into a GameView, and it adds a banner ad and an
 * interstitial ad on top. Events from the player and the decryptor arrive on worker callbacks as
 * integer codes. They are sent through myHandler onto the UI thread, which turns them into score
 * submission, leaderboard display, ad placement, share, feedback and more-games screens. Remote
 * values from MobclickAgent online config can override the ad unit ids and shape the exit prompt
 * and the more-games list, and leaderboard work goes through the Play Games client inherited from
 * BaseGameActivity.
 */
package com.SoldaRa.FruitMatch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.junction.fire.engine.FireEnginePlayer;
import com.moregameUI.MD5;
import com.moregameUI.moregame;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * getApiClient, isSignedIn and googleServiceAvailable are not declared in this class and are
 * reached through BaseGameActivity.
 */
public class Match extends BaseGameActivity{
    GameView mGameView = null;
    FireEnginePlayer mPlayer = null;
    FrameLayout frameLayout;
    /**
     * Screen size in pixels, captured in onCreate; the string touch mode in onTouchEvent divides
     * by these values, so they must be set before touches arrive.
     */
    public static int stageWidth;
    public static int stageHeight;
    //键盘
    FrameLayout   VirtualKeyLayout;
    VirtualKeyBoard VKB;
    boolean enablVirtualKey = false;

    //是否无线重力感应控制
    boolean acceptSensor=false;
    /**
     * Records whether the game last asked for the banner to be visible (codes 0, 1, 10, 11), so
     * that onWindowFocusChanged does not show again a banner the game has hidden.
     */
    private boolean adCanShow=true;

    /**
     * Banner placement: 1 is top, 2 is bottom. CreatAdsView sets it to 2 because the banner window
     * is first added with bottom gravity.
     */
    private int ad_postion=1;
    Context mcontext;

    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;

    /**
     * These ids are shared by onCreateOptionsMenu and onOptionsItemSelected.
     */
    public static final int SHARE=1,MORE=2,FEEDBACK=3,FACEBOOK=4,TWITTER=5,EXIT=6;

    /**
     * Cleared once the user taps Download in the exit prompt, so later exits from this activity
     * instance get the plain quit dialog.
     */
    boolean showDownLoad=true;
    /**
     * Prefix for relative icon paths in downAppIcon; updateDownappOnline replaces it with a
     * non-empty online "ImagesHost" value.
     */
    public static String image_host="http://images.scoreloop.com/game_images/icons/images/";
    public static String Facebook_url="https://www.facebook.com/pages/ExampleStudio/000000000000000";
    public static String twitter_url="https://twitter.com/ExampleStudio";

    /**
     * Index of the promoted-app config key: 0 means "downapp" and n means "downapp"+n.
     * showExitWinindows reads the same index, so the exit prompt uses the entry chosen when the
     * config arrived.
     */
    int downRomnum=0;

    public static String ChannelName="GooglePlay";
    public static String google_detail_url="https://play.google.com/store/apps/details?id=com.SoldaRa.FruitMatch";
    public static String google_showAll_url="https://play.google.com/store/search?q=pub:Example Studio";

    public static String amaze_detail_url="http://www.amazon.com/gp/mas/dl/android?p=com.SoldaRa.FruitMatch";
    public static String amaze_showAll_url="http://www.amazon.com/gp/mas/dl/android?p=com.SoldaRa.FruitMatch&showAll=1";
    
    /**
     * Filled in by the constructor from ChannelName; showMoreNor and shareHandle read them.
     */
    public static String showAll_url="" , detail_url="" ;

    /**
     * Runs before onCreate, so the store URLs and FireEnginePlayer.CN_BOOl are set before any
     * player exists. They are static, so the most recently constructed instance decides their
     * values.
     */
    public Match()
    {
    	if(ChannelName.equals("Amazon"))
		{
    		showAll_url =  amaze_showAll_url;
    		detail_url  =  amaze_detail_url  ;
    		   
		}
		else
		{
    		showAll_url =  google_showAll_url;
    		detail_url  =  google_detail_url  ;			
		}
    	// CN_BOOl becomes "yes" exactly when localunPubish finds the default locale country is
    	// "CN".
    	if(localunPubish())
        {
        	FireEnginePlayer.CN_BOOl="yes";
        }
        else
        {
        	FireEnginePlayer.CN_BOOl="no";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// A window feature has to be requested before any content is set, so this call comes
    	// before super.onCreate and setContentView.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Starts the online-config fetch early so it runs while assets load; its result comes back
        // later as message 50.
        checkDownApp();
        // GameView and EffectSound are initialised before the GameView below is built with the
        // measured stage size.
        GameView.init(this);
        EffectSound.init(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕常亮
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        frameLayout=new FrameLayout(this);

        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        stageWidth=dm.widthPixels;
        stageHeight=dm.heightPixels;
        // 创建SurfaceView
        if (mGameView == null) {
        	mGameView = new GameView(this, stageWidth, stageHeight, COLOR_FORMAT);
            frameLayout.addView(mGameView);
        }
        // 设置UI显示
        setContentView(frameLayout);
        // checkDecrypt either starts a decryption thread or, when the assets are already
        // decrypted, starts the player and ads at once. saveLogTime then counts this launch toward
        // the exit-ad threshold.
        checkDecrypt();
        saveLogTime();
    }

    /**
     * Runs on the UI thread on message 6, after DecryptThread finishes. It deletes the encrypted
     * "asset" file so that the next launch takes the already-decrypted branch of checkDecrypt.
     */
    void createGameView()
    {
        String path = GameView.ASSET_PATH + "/asset_de"; // 输出目录
        CreatePlayer(path);
        CreatAdsView();
        CreateInterstitialAd();
        // Removes the loading screen that checkDecrypt added; the field is null when no decryption
        // ran.
        if(backgroundLayout!=null)
        {
        	frameLayout.removeView(backgroundLayout);
        	mBar=null;
        }
        String _path = GameView.ASSET_PATH + "/asset"; // 解密数据
        File assetFile = new File(_path);
        assetFile.delete();
    }
    RelativeLayout backgroundLayout;
    ProgressBar mBar;
    /**
     * Single UI-thread dispatcher for integer codes. They come from the player callback, the
     * decrypt callback, DecryptThread (6) and the online-config listener (50). Codes 13 and 14
     * switch onTouchEvent between numeric player events and scaled string events.
     */
    Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 7:
                SubmitScore();
                break;
            case 61:
            	submitScoreAuto();
            	break;
            case 8:
                ShowScore();
                break;
            case 9:
            	ShowTostMessage();
                break;
            case 12:
            	ShowMore();
                break;
            case 0:
                // Code 0 hides the banner and 1 shows it. Codes 10 and 11 also show it and move it
                // to the top or bottom through showAdPostion.
                adCanShow=false;
                HideAds();
                break;
            case 1:
                adCanShow=true;
                ShowAds();
                break;
            // Refreshes the loading bar from the running Decrypt's byte count.
            case 51:
            	 updateDecrptProgress();
            	 break;
            case 6:
           	     createGameView();
            	 break;
            case 10:
            	adCanShow=true;
            	showAdPostion(1);
                break;
            case 11:
            	adCanShow=true;
            	showAdPostion(2);
                break;
    		// Code 50 means online config arrived. It picks the promoted app, then retries ad
    		// creation, which may now use remote ad unit ids; both create methods return early if
    		// their ad already exists.
    		case 50:
    			 updateDownappOnline();
    			 CreatAdsView();
    			 CreateInterstitialAd();
    			 break;
    		case 13:
    			FireEnginePlayer.setMouseEvent("NO");
    			playerControl=true;
    			break;
    		case 60:
    			showInterstitial();
    			break;
    		case 14:
    			FireEnginePlayer.setMouseEvent("NO");
    			playerControl=false;
    			break;
    		case 20:
    			FeedBack();
    			break;
    		case 23:
    			shareHandle();
    			break;
    		case 21:
    			faceBookHandle();
    			break;
    		case 22:
    			twitterHandle();
    			break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Sleeps 200 ms, runs Decrypt from in to out with mDecryptCB for progress codes, then posts
     * message 6 so createGameView runs on the UI thread. Message 6 is sent even when Decrypt
     * threw, because the exception is only printed.
     */
    class DecryptThread extends Thread {
        String in, out;
        DecryptThread(String inPath, String outPath) {
            in = inPath;
            out = outPath;
        }
        @Override
        public void run() {
        	try {
				Thread.sleep(200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
            try {
            	decrypt=new Decrypt(in,out,mDecryptCB);
            	decrypt.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message message = new Message();
	        message.what=6;
	        myHandler.sendMessage(message);
        }
    }
    DecryptThread decryptThread;

    /**
     * An existing encrypted "asset" file means decryption is still needed: the loading layout and
     * its progress bar are shown and DecryptThread writes into "asset_de". Otherwise "asset_de" is
     * used directly and the player and ads start now.
     */
    void checkDecrypt(){
        String _path = GameView.ASSET_PATH + "/asset"; // 解密数据
        String path = GameView.ASSET_PATH + "/asset_de"; // 输出目录
        File assetFile = new File(_path);
        if (assetFile.exists()) { 
            backgroundLayout = (RelativeLayout) View.inflate(this, R.layout.loadlayout, null); 
            frameLayout.addView(backgroundLayout); 
            mBar = backgroundLayout.findViewById(R.id.progress1);
            decryptThread = new DecryptThread(GameView.ASSET_PATH + "/asset",path);
            decryptThread.start();
        }
        // 已经解密 LOAD
        else {
            CreatePlayer(path);
            CreatAdsView();
            CreateInterstitialAd();
        }
    }

    /**
     * Places a w by h view at the absolute pixel offset (coordinateX, coordinateY) from the
     * top-left of a FrameLayout; NO_GRAVITY keeps the margins as plain offsets.
     */
    public static FrameLayout.LayoutParams createRelativeLayout(int w, int h, int coordinateX, int coordinateY) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h); 
        params.leftMargin = coordinateX; 
        params.topMargin = coordinateY;
        params.gravity = Gravity.NO_GRAVITY;
        return params;
    }
    private AdView adsView=null;
    private InterstitialAd mInterstitial = null;
    /**
     * Creates the banner only once, because later calls do nothing while adsView is non-null.
     * initover is set even when no ad id is configured, so the back key starts working after the
     * first call either way.
     */
    public void CreatAdsView() 
    {
    	if(adsView==null)
    	{
    		initover=true;
    		String ad_unit_id=getResources().getString(R.string.ad_unit_id);
    		String mobBool = MobclickAgent.getConfigParams(this,"admobBool");
    	    String adStr =   MobclickAgent.getConfigParams(this,"admobStr");
    	    // The remote id replaces the resource id only when "admobBool" is "1" and "admobStr"
    	    // is non-empty. A final id of "empty" means no banner is created.
    	    if(mobBool!=null&&mobBool.equals("1") && adStr!=null && !TextUtils.isEmpty(adStr)){ad_unit_id=adStr;}
    	    if(ad_unit_id.equals("empty"))
    	    {
    	    	Log.w("ad_unit_id=","empty");
    	    }
    	    else
    	    {
    	    	 // Create the adView
    			adsView = new AdView(this);
    			adsView.setAdUnitId(ad_unit_id);
    			adsView.setAdSize(AdSize.BANNER);
    			adsView.setAdListener(new AdEventListener(this));
        	    // The banner gets its own application window instead of going into frameLayout. It
        	    // is not focusable and not touch-modal, so touches outside it still reach this
        	    // activity and onTouchEvent.
        	    wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        	    wmParams = new WindowManager.LayoutParams();
        	    wmParams.type = LayoutParams.TYPE_APPLICATION;
        	    wmParams.format = PixelFormat.RGBA_8888;
        	    wmParams.width = LayoutParams.WRAP_CONTENT;
        	    wmParams.height = LayoutParams.WRAP_CONTENT;
        	    wmParams.flags =  LayoutParams.FLAG_NOT_FOCUSABLE |LayoutParams.FLAG_NOT_TOUCH_MODAL;
        	    wmParams.gravity =Gravity.BOTTOM;
                wm.addView(adsView, wmParams);
                AdRequest adRequest = new AdRequest.Builder().build();
                adsView.loadAd(adRequest);  
                ad_postion=2;  
    	    }
    	}
    }
    
    /**
     * Uses the same create-once and remote-override scheme as CreatAdsView, keyed by "interBool"
     * and "interStr".
     */
    public void CreateInterstitialAd() {
    	if(mInterstitial==null)
    	{
    		String ad_unit_id=getResources().getString(R.string.ad_Interstitial_id);
    		String mobBool = MobclickAgent.getConfigParams(this,"interBool");
    	    String adStr =   MobclickAgent.getConfigParams(this,"interStr");
    	    if(mobBool!=null&&mobBool.equals("1") && adStr!=null && !TextUtils.isEmpty(adStr)){ad_unit_id=adStr;}
    	    if(ad_unit_id.equals("empty")){
    	    	Log.w("ad_unit_id=","empty");
    	    	}
    	    else
    	    {
    	    	mInterstitial = new InterstitialAd(this);
    	    	mInterstitial.setAdUnitId(ad_unit_id);
    	    	mInterstitial.setAdListener(new AdEventListener(this){
    	    	@Override
    	    	 public void onAdLoaded() {
    	    		super.onAdLoaded();
    	    	  }
                @Override
    	        public void onAdFailedToLoad(int errorCode) {
    	          super.onAdFailedToLoad(errorCode);
    	        }

    	        @Override
    	        public void onAdClosed() {
    	           Log.w("message","onAdClosed()");
    	           // Asks for the next interstitial as soon as one closes, so isLoaded can be true
    	           // again for showInterstitial or the exit roll.
    	           mInterstitial.loadAd(new AdRequest.Builder().build());
    	        }

    	        @Override
    	        public void onAdLeftApplication() {
    	          Log.w("message","onAdLeftApplication()");
    	              }
    	    		});
    	    	AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitial.loadAd(adRequest);  
    	    }
    	}
    }
    /**
     * Position 1 moves the banner window to the top; any other value moves it to the bottom. If it
     * is already there, it is only made visible. Calls made before adsView exists are ignored and
     * leave ad_postion unchanged.
     */
    void showAdPostion(int position)
    {
    	if(adsView!=null)
    	{
    		if(position==ad_postion)ShowAds(); 
    	    else
    	    {
    	    	ad_postion=position;   
    	    	ShowAds();   
    	    	if(position==1){
                    //显示在上
					WindowManager.LayoutParams wmParams=new WindowManager.LayoutParams();
        	    	wmParams.type=LayoutParams.TYPE_APPLICATION;
        	    	wmParams.format=PixelFormat.RGBA_8888;
        	    	wmParams.width = LayoutParams.WRAP_CONTENT;
        	    	wmParams.height = LayoutParams.WRAP_CONTENT;
        	    	wmParams.flags =  LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCH_MODAL;
        	    	wmParams.gravity =Gravity.TOP;
                    wm.updateViewLayout(adsView,wmParams);
    	    	   }
        	   else
           	   {
        		    WindowManager.LayoutParams wmParams=new WindowManager.LayoutParams();
        	    	wmParams.type=LayoutParams.TYPE_APPLICATION;
        	    	wmParams.format=PixelFormat.RGBA_8888;
        	    	wmParams.width = LayoutParams.WRAP_CONTENT;
        	    	wmParams.height = LayoutParams.WRAP_CONTENT;
        	    	wmParams.flags =  LayoutParams.FLAG_NOT_FOCUSABLE|LayoutParams.FLAG_NOT_TOUCH_MODAL;
        	    	wmParams.gravity =Gravity.BOTTOM;
                    wm.updateViewLayout(adsView,wmParams);
             	}
    	    }
    	}
    	return ;
    }
    void ShowAds(){if(adsView!=null)adsView.setVisibility(View.VISIBLE);}
    void HideAds(){if(adsView!=null)adsView.setVisibility(View.INVISIBLE);}
    /**
     * Destroys the banner and detaches its window. Nulling adsView makes the call from onDestroy,
     * after a finishing onPause, do nothing.
     */
    void RemoveAds(){
    	if(adsView!=null){
    		adsView.destroy();
    		wm.removeView(adsView);
    		adsView=null;  
    	}
    	return ;
    	}
    @Override
    public void onPause() {
        super.onPause();
        if (adsView != null) adsView.pause();
		MobclickAgent.onPause(this);
        if (mPlayer != null) mPlayer.PausePlayer();
        // When the activity is finishing, the player and banner are torn down here and mPlayer is
        // nulled, so onDestroy does not destroy the player a second time.
        if (isFinishing() && mPlayer != null) {
            mPlayer.DestroyPlayer();
            mPlayer = null;
            RemoveAds();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) mPlayer.DestroyPlayer(); 
        EffectSound.freeAll();
        RemoveAds();
    }
    @Override
    public void onStop() {
        super.onStop();
        if (mPlayer != null) mPlayer.PausePlayer();
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adsView != null)adsView.resume();
        MobclickAgent.onResume(this); 
        if (mPlayer != null) mPlayer.ResumePlayer();
    }
    /**
     * Makes the activity visible when the new orientation is landscape and hides it when it is
     * portrait; any other value leaves visibility as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果在XML文件中已经设置了，切屏的时候则不会进行任何操作
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVisible(true);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVisible(false);
        }
     }
    /**
     * Pixel format handed to GameView for its surface bitmap.
     */
    static final Bitmap.Config COLOR_FORMAT = Bitmap.Config.RGB_565;
    /**
     * If a player already exists, only its frame bitmap is swapped. Otherwise a player is created
     * for the decrypted asset directory and started, and it reports frames and events through
     * mPlayerCB.
     */
    void CreatePlayer(String path) {
        Bitmap bitmap = GameView.GetSurfaceBitmap();
        if (mPlayer != null) {
            mPlayer.ChangeFrameBmp(bitmap);
        }
        else {
        	mPlayer = new FireEnginePlayer(this, path, bitmap, mPlayerCB);
        	mPlayer.StartPlayer();
        }
    }
    /**
     * Forwards decrypt codes from the worker to myHandler so UI work happens on the main thread;
     * synchronized makes concurrent sends run one at a time.
     */
    class DecryptCallback {
    	private DecryptCallback() {
        }
    	public synchronized void onEvent(int what) {
            Message message = new Message();
            message.what=what;
            myHandler.sendMessage(message);
    	}
    }
    DecryptCallback mDecryptCB=new DecryptCallback();
    Decrypt decrypt;
    /**
     * onUpdateScreen asks GameView to redraw the changed rectangle, onEvent posts the game's code
     * to myHandler, and errors are ignored.
     */
    class PlayerCallback implements FireEnginePlayer.FirePlayerCallback {
    	private PlayerCallback() {
        }
    	@Override
        public void onError(int error) {
        }
        @Override
        public void onUpdateScreen(int x, int y, int w, int h) {
            if (mGameView != null) mGameView.Update(x, y, w, h);
        }
        @Override
        public synchronized void onEvent(int what) {
            Message message = new Message();
            message.what=what;
            myHandler.sendMessage(message);
        }
    };
    PlayerCallback mPlayerCB = new PlayerCallback();
    private int mouseX;
    private int mouseY;
    
    /**
     * Gate for onKeyDown, set by CreatAdsView.
     */
    boolean initover=false;
	/**
	 * True sends touches as numeric events to mPlayer; false sends them as scaled strings through
	 * FireEnginePlayer.setMouseEvent. Messages 13 and 14 switch between the two.
	 */
	private boolean playerControl=true;
    private int playWidth=400,playHeight=670;//原来游戏大小
    /**
     * In player mode, DOWN, UP and MOVE become PushMouseEvent codes 32, 33 and 34 at raw pixel
     * positions, and other actions go to the superclass. String mode always returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = true;
        
        if(playerControl)
        {
            int x = (int)e.getX();
            int y = (int)e.getY();
            int action = e.getAction();
            if (action == MotionEvent.ACTION_MOVE) {
                // A move is forwarded only after the finger drifts more than 3 px on either axis
                // from the last point sent. This cuts event traffic, and mouseX and mouseY track
                // only points that were forwarded.
                if (mPlayer != null && (Math.abs(mouseX - x) > 3 || Math.abs(mouseY - y) > 3)) {
                    mouseX = x;
                    mouseY = y;
                    if (mPlayer != null)mPlayer.PushMouseEvent(x, y, 34);
                }
            }
            else if (action == MotionEvent.ACTION_DOWN){
                if (mPlayer != null)mPlayer.PushMouseEvent(x, y, 32);
            }
            else if (action == MotionEvent.ACTION_UP) {
                if (mPlayer != null)mPlayer.PushMouseEvent(x, y, 33);
            }
            else {
                result = super.onTouchEvent(e);
            }
        }
        else
        {
           	int x = (int)e.getX();
            int y = (int)e.getY();
            int action = e.getAction();
            // 换算到原来游戏大小的坐标
            int player_x=playWidth*x/stageWidth;
            int player_y=playHeight*y/stageHeight;
            if (action == MotionEvent.ACTION_DOWN){
            	FireEnginePlayer.setMouseEvent("mouseDown|"+player_x+"|"+player_y);
            }
            else if (action == MotionEvent.ACTION_UP) {
            	FireEnginePlayer.setMouseEvent("mouseUp|"+player_x+"|"+player_y);
            }
            else if (action == MotionEvent.ACTION_MOVE){
            	FireEnginePlayer.setMouseEvent("mouseMove|"+player_x+"|"+player_y);
            }
        }
        return result;
    }
    /**
     * Relays virtual-keyboard keys into the player; mKeyCB is never assigned in this class.
     */
    class KeyCallback implements VirtualKeyBoard.KeyCallback {
    	private KeyCallback() {
        }
    	@Override
    	public void onKeyEvent(int key, int action) {
            if (mPlayer != null)
                mPlayer.PushKeyEvent(key, action);
        }
    }
    KeyCallback mKeyCB = null;
    /**
     * Until initover is set every key returns false, unhandled. After that, Back runs the exit
     * flow and still returns false, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    { 
    	boolean   result=false;
    	if (initover)
        { 
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	showExitWinindows();
            }
            else {
            	result = super.onKeyDown(keyCode, event);
            }
        }
    	return result;
    }
    /**
     * The banner follows window focus. It is hidden whenever focus is lost, for example when a
     * dialog opens, and shown again on focus only if the game has not hidden it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus==true) 
        {
            if(adCanShow)ShowAds();
        }
        else 
        { 
            HideAds();
        }
        super.onWindowFocusChanged(hasFocus);
    }
	
	/**
	 * Stores the context that isWifi and the analytics event use, then asks for online config.
	 * When the data arrives it posts message 50 so the result is handled on the UI thread.
	 */
	void checkDownApp(){
		mcontext=this;
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				Message m=new Message();
				m.what=50;
                myHandler.sendMessage(m);
			}
		});
	 }
	/**
	 * A missing or empty "downnum", or "1", selects the plain "downapp" key; any other value gives
	 * a random index below it.
	 */
	void  updateDownappOnline(){
		String imageUrl = MobclickAgent.getConfigParams(this, "ImagesHost");
    	if(imageUrl!=null&&!imageUrl.equals("")) image_host=imageUrl;
    	String downnum=MobclickAgent.getConfigParams(this, "downnum");
    	if(downnum==null||(downnum!=null&&downnum.equals(""))  ||(downnum!=null&&downnum.equals("1")) )
    	{
    		 dowmAppbyPara("downapp");
    	}
    	else
    	{
    		// Of the eleven draws, only the last is kept, and each is uniform over 0..num-1. With
    		// "downnum" = "3" the key is "downapp", "downapp1" or "downapp2".
    		int num=Integer.valueOf(downnum);
    		downRomnum=(int) (Math.random()*num);
    		for(int i=0;i<10;i++)
    		{
    			downRomnum=(int) (Math.random()*num);
    		}
    		if(downRomnum==0)
    		{
    			dowmAppbyPara("downapp");
    		}
    		else
    		{
    			dowmAppbyPara("downapp"+downRomnum);
    		}
    	}
	}
	 /**
	  * The icon is fetched only on Wi-Fi. The config value must be a JSON object with an "iconUrl"
	  * field, and parse errors are dropped silently.
	  */
	 void dowmAppbyPara(String para){
       	if(isWifi(mcontext)){
       	     	String downJson=MobclickAgent.getConfigParams(this, para);
       	     	if(downJson!=null&&!downJson.equals("")){
       	     		try{
                        JSONTokener jsonParser = new JSONTokener(downJson);
       	     		    JSONObject object = (JSONObject) jsonParser.nextValue();
       		            String iconUrl=object.getString("iconUrl"); 
       		            downAppIcon(iconUrl);
       	      	      }catch(JSONException e){}
       	            }
       	       }
       }
       
       /**
        * The cache name is the MD5 of the URL plus the text from its last dot, so "x/icon.png"
        * gives md5 + ".png". A URL containing "http" is used as is; anything else gets image_host
        * in front.
        */
       void downAppIcon(String iconUrl){
    	   final String name;
   		   if(iconUrl.indexOf(".")!=-1)
   		   {
   			 name=MD5.getMD5(iconUrl)+iconUrl.substring(iconUrl.lastIndexOf("."));
   		    }
   		   else
   		    {
   			  name=MD5.getMD5(iconUrl);
   		    }
   		   final String s;
   		   if(iconUrl.indexOf("http")>=0)
   		   {
   			 s=iconUrl;
   		   }
   		   else
   		   {
   			 s=image_host+iconUrl;
   		   }
   		   if(iconUrl!=null){
   			   Runnable runnable=new Runnable(){
   				@Override
   				public void run() {
   					// Runs on a new thread and skips the download when the cached file already
   					// exists. The file goes into a "cache" folder on external storage, which
   					// loadImageFromNetwork later reads.
   					File file = new File(new File(Environment.getExternalStorageDirectory(),"cache"), name);
   					file.getParentFile().mkdirs();
   					if(file.exists()==false){
   						URL url;
   						try {
   							url = new URL(s);
   							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
   							conn.setConnectTimeout(5 * 1000);
   							conn.setRequestMethod("GET");
   							conn.setDoInput(true);
   							// Only a 200 response is saved. An IOException deletes the partial
   							// file, so a later call tries again.
   							if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
   								try (InputStream is = conn.getInputStream();
   								FileOutputStream fos = new FileOutputStream(file)) {
   								byte[] buffer = new byte[1024];
   								int len = 0;
   								while((len=is.read(buffer)) != -1){
   									fos.write(buffer, 0, len);
   								 }
   								}
   							  }
   				             } catch (MalformedURLException e) {
   							 e.printStackTrace();
   				            } catch (IOException e) {
   							file.delete();
   							e.printStackTrace();
   				             }
   					}
   				}
   			 };
   			new Thread(runnable).start();
   		  }
       }
       
       /**
        * Limits the exit-interstitial roll to at most once per activity instance.
        */
       private boolean exitAdBool=false;
      /**
       * Order of the exit flow: first an optional interstitial, then, on the default channel, a
       * promoted-app prompt, and otherwise the plain quit dialog.
       */
      void showExitWinindows(){
    	  if(!exitAdBool)
    	  {
    	  int tmpTimes=  readLogTime();
    	  
    	  // The threshold is 0 when "LogTimesShow" is missing or not numeric, so any launch count
    	  // passes.
    	  int tmpNeedNum=0;
    	  String Times = MobclickAgent.getConfigParams(this, "LogTimesShow");
	      if(Times!=null&&FireEnginePlayer.isNumeric(Times)) tmpNeedNum=Integer.valueOf(Times);
    	  
    	  if(tmpTimes>=tmpNeedNum)
    	  {
    		 
    		 String exitAd = MobclickAgent.getConfigParams(this, "exitAdRandom");
    		 if(exitAd!=null&&FireEnginePlayer.isNumeric(exitAd))
    		 {
    			exitAdBool=true;
    		    int num=Integer.valueOf(exitAd);	
    		    // rom is uniform over 1..100, and the ad shows when rom < num, so "exitAdRandom" =
    		    // "30" succeeds on 29 of 100 outcomes. Showing the ad returns early with no quit
    		    // dialog, and the next Back press skips the roll.
    		    int rom=(int)(100*Math.random())+1;
    		    if(rom<num)
    		    {
    		      if(mInterstitial!=null && mInterstitial.isLoaded())
    		      {
    		         mInterstitial.show();
    		         return ;
    		      }
    		    }
    		 }
    	    }
    	  }
    	  
    	  
    	  // On a channel other than the default store, only the plain quit dialog is used.
    	  if(ChannelName.equals("Amazon")){NormalExit();}
      else
    	  {
        //-qshowBool    1  如果是1  强行就要展示 （或从云上获取）
        String tempJson=null;
        // If "qshowBool" is not "1", tempJson stays null and the plain dialog follows.
        String quitDownBool = MobclickAgent.getConfigParams(this, "qshowBool");
        if(quitDownBool!=null&&quitDownBool.equals("1")  )
        {   //0 代表原始数据
        	if(downRomnum==0)
        	{
           	 tempJson = MobclickAgent.getConfigParams(this, "downapp");	
        	}
        	else
        	{
        	 tempJson = MobclickAgent.getConfigParams(this, "downapp"+downRomnum);	
        	}
           if(tempJson==null  || ((tempJson!=null&&tempJson.equalsIgnoreCase("")) ) )
           {
           	// Falls back to the bundled JSON resource when the chosen online key is missing or
           	// empty.
           	tempJson=getString(R.string.quit_com_app);
           }
        }
    	if((tempJson!=null&&tempJson.equalsIgnoreCase("")) || tempJson==null )
        {
        	NormalExit();	
        }
        else
        {
          // Fields are read in order, and a missing field throws into the empty catch. Fields read
          // before the failure keep their values and later ones stay empty, and an empty package
          // leads to the plain dialog.
          String title="", packageid="",iconUrl="",appName="";
          try{
 	     	   JSONTokener jsonParser = new JSONTokener(tempJson);
 	           JSONObject object = (JSONObject) jsonParser.nextValue();
 	           title=object.getString("title"); 
 	           packageid=object.getString("package");
 	           iconUrl=object.getString("iconUrl");
 	           appName=object.getString("appName");
 	          }catch(JSONException e){};
 	           if(packageid!=null&&!(packageid.equalsIgnoreCase("")))
 	           {
 	              // If the promoted package is already installed, only the plain dialog is shown.
 	              boolean exist = checkPackageExist(packageid);
 	              if(exist)
 	              {
 	            	 NormalExit();
 	              }
 	              else
 	              {
 	            	  // The download prompt needs three things: no Download tap yet in this
 	            	  // instance, a locale country other than "CN", and the default store channel.
 	            	  if(showDownLoad && !localunPubish() && !ChannelName.equals("Amazon"))
 	            	    {
 	            		  downLoadExit(title, packageid,iconUrl,appName);
 	            	    }
 	            	  else
 	            	  {
 	            	    NormalExit();
 	            	  }
 	              }
 	           }
 	           else
 	           {
 	        	 NormalExit();  
 	           } 	   
          }
    	  } 
      }
      
     /**
      * Returns true for a null name. It returns false only when the package manager lookup throws
      * NameNotFoundException.
      */
     boolean checkPackageExist(String pack){
	     	boolean existBool=true;
		    if (pack != null) {
		          PackageInfo packageInfo;
		          try {
		              packageInfo = getPackageManager().getPackageInfo(pack, 0);
		            } catch (PackageManager.NameNotFoundException e) {
		              packageInfo = null;
		              e.printStackTrace();
		        	}
		        if (packageInfo == null) {existBool=false;}
		    }
		  return existBool;
	  }
		 /**
		  * Confirm finishes the activity, More opens ShowMore, and Cancel only dismisses the
		  * dialog.
		  */
		 void NormalExit() {
		        Drawable icon = getResources().getDrawable(R.drawable.ic_launcher);
		    	AlertDialog alertDialog = new AlertDialog.Builder(this)
		        .setIcon(icon)
		        .setTitle(getString(R.string.app_name))
		        .setMessage("Are you sure Quit Program?")
		        .setNeutralButton("Confirm",                   
		        		new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	finish();
		            }
		          }
		    		  
		        )
		        .setPositiveButton("More", 
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	ShowMore();
          	        }
		          }
		        )
		        .setNegativeButton("Cancel",
		        new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {}
		         }
		        )
		        .create();
		    	alertDialog.show();
		  }
		 
/**
 * Reads the file that downAppIcon cached, using the same MD5-plus-extension name, and does not
 * fetch anything. A missing or undecodable file gives the game_default drawable instead.
 */
private   Drawable loadImageFromNetwork(String imageUrl)
 {
	     String filename="";
		 if(imageUrl.indexOf(".")>=0)
		 {
			 filename=MD5.getMD5(imageUrl)+imageUrl.substring(imageUrl.lastIndexOf("."));
		 }
		 else
		 {
			 filename=MD5.getMD5(imageUrl);
		 }
		 String  url=new File(Environment.getExternalStorageDirectory()+"/cache/",filename).getAbsolutePath();
		 Drawable drawable =  Drawable.createFromPath(url);
		 if(drawable==null){drawable=getResources().getDrawable(R.drawable.game_default);
		                              Log.d("test","null drawable get ic_launcher");}
		                 else{   Log.d("test","not null drawable");}
		 return drawable;
 }
		 
		 /**
		  * The icon is looked up only for a non-empty iconurl. Download logs an "exitclick" event
		  * with the package, clears showDownLoad and opens the store detail page for that package.
		  */
		 void downLoadExit(final String title,final String packageid,final String iconurl,final String Name)
		 {
		    	Drawable icon =null;
		    	if(iconurl != null && !iconurl.equals("")){
		    		icon = loadImageFromNetwork(iconurl);
		    	}
		    	
			    AlertDialog alertDialog = new AlertDialog.Builder(this)
			    .setTitle(Name)
			    .setMessage(title)
			    .setIcon(icon)
			    .setNeutralButton("Quit",
			     new DialogInterface.OnClickListener() {
			      @Override
			      public void onClick(DialogInterface dialog, int which) {
			       finish();
			      }
			     }
			     )
			     .setPositiveButton("Download", new DialogInterface.OnClickListener(){

			      @Override
			      public void onClick(DialogInterface dialog, int which) {
			       MobclickAgent.onEvent(mcontext, "exitclick", packageid);
			       showDownLoad=false;
			       Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+packageid); 
			       Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
			       startActivity(intent);   
			      }})
			       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			           @Override
			           public void onClick(DialogInterface dialog, int which) {
			           }}).create();
			                  alertDialog.show();
			}
		 
		 
////菜单
 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
			// The order argument of each item matches its id order, so items appear from Share to
			// Exit.
			menu.add(0, SHARE, 0, "Share")
			.setIcon(R.drawable.share);
			menu.add(0, MORE, 1, "More")
			.setIcon(R.drawable.more);
			menu.add(0, FEEDBACK, 2, "Feedback")
			.setIcon(R.drawable.feedback);
			menu.add(0, FACEBOOK, 3, "Facebook")
			.setIcon(R.drawable.facebook);
			menu.add(0, TWITTER, 4, "Twitter")
			.setIcon(R.drawable.twitter);
			menu.add(0, EXIT, 5, "Exit")
			.setIcon(R.drawable.quit);
		return super.onCreateOptionsMenu(menu);
	}
 /**
  * Each menu item reaches the same handler the game triggers through myHandler codes 23, 12, 20,
  * 21 and 22. Exit starts the same flow as the Back key.
  */
 @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
        {
        case SHARE:
        	shareHandle();
			break;
        case MORE:
        	ShowMore();
			break;
        case FEEDBACK:
        	FeedBack();
			break;
        case FACEBOOK:
        	faceBookHandle();
		    break;
        case TWITTER:
        	twitterHandle();
		    break;
        case EXIT:
        	showExitWinindows();
  		    break;
        }
		return super.onOptionsItemSelected(item);
    }
 

 
 /********************* play support function***********/
 
 void ShowTostMessage(){
 	// Shows the player's pending toast text once and then clears it, so a repeat of code 9 with no
 	// new text shows nothing.
 	if(!FireEnginePlayer.getTostMessage().equals(""))
 	   {
 		Toast.makeText(this, FireEnginePlayer.getTostMessage(), Toast.LENGTH_LONG).show();
 	    FireEnginePlayer.setTostMessage("");
 	   }
 }
 
 ProgressDialog mPDlg;
 /**
  * Needs Play services and a connected, signed-in client; otherwise a toast explains what is
  * missing. The waiting dialog is dismissed by myLeaderBoardSubmitScoreCallback.
  */
 void SubmitScore() { 
	 if (googleServiceAvailable)
		{
		  if(getApiClient().isConnected() && isSignedIn())
		  {
		    long value=Long.valueOf(FireEnginePlayer.localHighScore);
		    mPDlg = ProgressDialog.show(this, "", getString(R.string.waiting));
		    Games.Leaderboards.submitScoreImmediate(getApiClient(), getString(R.string.LEADERBOARD_ID), value).setResultCallback(new myLeaderBoardSubmitScoreCallback());
		  }
		 
		  else
		  {	
			  Toast.makeText(this, getString(R.string.error1), Toast.LENGTH_LONG).show(); 
		  }
	 }
	    else Toast.makeText(this, getString(R.string.account_error), Toast.LENGTH_LONG).show(); 
	
 }
 /**
  * Silent variant for code 61. It shows no dialog and handles no result, and does nothing when
  * services are unavailable or the user is signed out.
  */
 void submitScoreAuto() { 
	 if(googleServiceAvailable)
       if(getApiClient().isConnected() && isSignedIn())
       {
    	  long value=Long.valueOf(FireEnginePlayer.localHighScore);
          Games.Leaderboards.submitScoreImmediate(getApiClient(), getString(R.string.LEADERBOARD_ID), value).setResultCallback(null);
       }
 }
 
/**
 * Opens the leaderboard screen for LEADERBOARD_ID with request code 1, under the same checks as
 * SubmitScore.
 */
void ShowScore() {
	   if (googleServiceAvailable) 
       {
       if(getApiClient().isConnected() && isSignedIn())
       { 
         startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.LEADERBOARD_ID)),1 );
       }
       else
       {
    	 Toast.makeText(this, getString(R.string.error1), Toast.LENGTH_LONG).show();  
       }
       }
       else Toast.makeText(this, getString(R.string.account_error), Toast.LENGTH_LONG).show(); 
 }

 
 /**
  * A "CN" locale always gets the plain store listing, and so does "showMBool" = "0". The other
  * store channel shows the extended screen only when its own flag is "1"; the default channel
  * always gets the extended screen.
  */
 void ShowMore(){
        if(localunPubish())
        {
        	showMoreNor();
        }
        else
        {
        	//-showMBool      多更界面 0 原生   1 扩展
        	String showMBool = MobclickAgent.getConfigParams(this, "showMBool");
        	if(showMBool!=null && showMBool.equalsIgnoreCase("0"))
        	{
        		showMoreNor();
        	}
        	else //1 扩展
        	{
        		if(ChannelName.equals("Amazon"))
    				{
    				//-amazonMore    Amazon渠道多更展示    1   为扩展,其他默认为原生
    					String amazonMoreBool = MobclickAgent.getConfigParams(this, "amazonMore");
    					if(amazonMoreBool!=null && amazonMoreBool.equalsIgnoreCase("1") )
    					{
    						showMoreExt();
    					}
    					else
    					{
    						showMoreNor();
    					}
    				}
    			else
    				{
    				    showMoreExt();
    				}
        	}
        }
}

/**
 * Opens the channel's store listing URL chosen in the constructor.
 */
void  showMoreNor(){
    Uri uri = Uri.parse(showAll_url); 
    Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
    startActivity(intent);   
}
/**
 * Builds a String[] of JSON entries for moregame. It holds "morenum" remote entries plus zero, one
 * or two bundled lists, depending on "morelink" and the locale.
 */
void showMoreExt(){
	Intent	moreIntent=new Intent(this,moregame.class);
    //#  -morelink    0:  只用自己的   1:原始方法   2:展示 品普等   	
    //-morenum    多更个数
	//-moreSort   多更顺序 
	String morelink = MobclickAgent.getConfigParams(this, "morelink");
	String morenum  = MobclickAgent.getConfigParams(this, "morenum");
	String moreSort = MobclickAgent.getConfigParams(this, "moreSort");
	
    int indexNum=0;
	
	// The sort order defaults to "down" when it is missing or empty.
	if(moreSort==null || (moreSort!=null&&moreSort.equalsIgnoreCase("")))
	{
		moreSort="down";
	}
	  
    int    num=0;
    String[] JsonArray;
    int addSize=0;
    if(morenum==null || (morenum!=null&&morenum.equalsIgnoreCase("")))
    {
        num=0;
    }
    else
    {
    	num=Integer.valueOf(morenum);
    }
   
    // With "down", bundled lists go after the remote entries. For example, num 2 with morelink "1"
    // gives size 3, with the bundled list at index 2 and remote entries at 0 and 1.
    if(moreSort.equals("down"))  indexNum=num;
      else                         indexNum=0;	       
    if(morelink!=null && morelink.equalsIgnoreCase("0"))
    {
    	JsonArray = new String[num];
    	addSize=0;
    }
    else
    {
    	if(morelink!=null && morelink.equalsIgnoreCase("2") && !localunPubish())
    	{
    		JsonArray = new String[num+2];
    		JsonArray[indexNum]=getString(R.string.more_list_string);
    		JsonArray[indexNum+1]=getString(R.string.more_ext_list_string);
    		addSize=2;
    	}
    	else
    	{
    		JsonArray = new String[num+1];
    		JsonArray[indexNum]=getString(R.string.more_list_string);
    		addSize=1;
    	}
    }
    // With any other sort, bundled lists take the front slots, so remote entries start at index
    // addSize. With num 2 and morelink "1", "moreapp" goes to 1 and "moreapp1" to 2.
    if(moreSort.equals("down"))  indexNum=0;
    else 
    {
    	indexNum=addSize;
    }
     for(int i=0;i<num;i++)
     {
    	 // Entry i reads "moreapp" when i is 0 and "moreapp"+i otherwise; a missing key leaves
    	 // null in that slot.
    	 if(i==0)  JsonArray[i+indexNum] = MobclickAgent.getConfigParams(this, "moreapp");    
             else  JsonArray[i+indexNum] = MobclickAgent.getConfigParams(this, "moreapp"+i);      
     }
     
	moreIntent.putExtra("moreJson", JsonArray); 
    startActivity(moreIntent);
}




/**
 * Opens the Umeng feedback screen for this activity.
 */
void FeedBack(){
	FeedbackAgent agent = new FeedbackAgent(this);
	agent.startFeedbackActivity();
}

/**
 * True only when an active network exists and its type is Wi-Fi; a missing connectivity service or
 * no network gives false.
 */
boolean isWifi(Context mContext) {
    boolean bisConnFlag=false;
    ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (conManager != null)
        {
    	 NetworkInfo activeNetwork =   
                 conManager.getActiveNetworkInfo();  
            if(activeNetwork!=null&&  
                    activeNetwork.getType()==ConnectivityManager.TYPE_WIFI)
            {  
                bisConnFlag=true;  
             }
            else
            {  
                  bisConnFlag=false;
            }
        }
    return bisConnFlag;
 }


/**
 * The social page links do nothing under a "CN" locale.
 */
void faceBookHandle(){
	if(!localunPubish())
	{
		Uri uri = Uri.parse(Facebook_url); 
        Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
        startActivity(intent);
	}
}
void twitterHandle(){
	if(!localunPubish())
	{
		Uri uri = Uri.parse(twitter_url); 
        Intent intent = new Intent(Intent.ACTION_VIEW,uri); 
        startActivity(intent);
	}
}
/**
 * Shares plain text "Game #<app name>#<detail_url>" through the system chooser, titled with the
 * activity title.
 */
void shareHandle(){
	Intent intent=new Intent(Intent.ACTION_SEND); 
    intent.setType("text/plain");  //通过Type设置分享内容的类型 
    intent.putExtra(Intent.EXTRA_SUBJECT, "Share - "+getString(R.string.app_name));
    intent.putExtra(Intent.EXTRA_TEXT, "Game #"+getString(R.string.app_name)+"#"+detail_url); 
    CharSequence title = getTitle();

    intent=Intent.createChooser(intent, title);

    startActivity(intent); 

}

/**
 * True when the default locale country code is "CN". It decides CN_BOOl, the exit prompt, the
 * more-games choice and the social links.
 */
boolean localunPubish(){ 
	String locale = Locale.getDefault().getCountry();
    return "CN".equals(locale);
}


/**
 * Decrypted bytes of 157050 give 157050*100/314100 = 50, so the bar shows 50. The integer division
 * happens before DecimalFormat, which only turns the whole number back into text.
 */
void updateDecrptProgress()
{
	if(decrypt!=null)
	{
	  int totalByte=314100;
	  int tempByte=decrypt.getDecryptByte();
	  DecimalFormat   df=new   DecimalFormat(); 
	  df.setMaximumFractionDigits(0); 
      int percent=Integer.parseInt(df.format((tempByte*100)/totalByte));  
      mBar.setProgress(percent);
	}
}
/**
 * Shows the interstitial only when it has loaded; otherwise it just logs. Reloading happens in
 * onAdClosed.
 */
void showInterstitial() {
    // Show the ad if it's ready.
    if (mInterstitial != null) {
      if (mInterstitial.isLoaded()) {
    	  mInterstitial.show();
      } else {
    	  Log.d("message", "Interstitial ad was not ready to be shown.");
      }
    }
  }

/**
 * Loads this player's all-time public score. A valid result sets loadRankScoreSuccess to "yes" and
 * passes the raw score to FireEnginePlayer.setScore, which stops further loads from
 * onSignInSucceeded.
 */
private void loadScoreOfLeaderBoard() {
	if(!googleServiceAvailable)
	{
		return;
	}
    if (getApiClient().isConnected() &&
    		isSignedIn()){
    	Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(),
            getString(R.string.LEADERBOARD_ID),
            LeaderboardVariant.TIME_SPAN_ALL_TIME,
            LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback
            (new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                                @Override
                                public void onResult(
                                        Leaderboards.LoadPlayerScoreResult scoreResult) {
                                    if (isScoreResultValid(scoreResult)) {
                                    	FireEnginePlayer.loadRankScoreSuccess="yes";
                                    	long mPoints= scoreResult.getScore().getRawScore();
                                    	 Log.w("============","loadScoreSuccess="+mPoints);
                                        FireEnginePlayer.setScore(mPoints);
                                    }
                                }
            });
    }
    }
    
    /**
     * A result counts only if it is non-null, has STATUS_OK and has a score entry, so a player
     * with no stored score is skipped.
     */
    private boolean isScoreResultValid(
            Leaderboards.LoadPlayerScoreResult scoreResult) {
        return scoreResult != null && scoreResult.getStatus().getStatusCode()
                    == GamesStatusCodes.STATUS_OK &&
                    scoreResult.getScore() != null;
    }
    
    @Override
    public void onSignInFailed() {
    	 Toast.makeText(this, R.string.sign_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * After each sign-in, loads the stored leaderboard score until one load has succeeded.
     */
    @Override
    public void onSignInSucceeded() {
         if(FireEnginePlayer.loadRankScoreSuccess.equals("no"))
         {
    	     loadScoreOfLeaderBoard();
         }
    }
    
 /**
  * The launch counter is kept as a string under "times" in the "logTime" preferences; a missing or
  * non-numeric value reads as 0.
  */
 public int readLogTime() {
        SharedPreferences cache=getSharedPreferences("logTime",MODE_PRIVATE);
        String times=cache.getString("times", "");
        int timeData=0;
        if(times!=null &&(times!=null&& !times.equals("")))
        { 
	        if(FireEnginePlayer.isNumeric(times))
	        {
        	      timeData=Integer.valueOf(times);
	        }
       }
         return timeData;
    }
 
 /**
  * Called once per onCreate: a stored "2" becomes "3". commit writes synchronously before
  * returning.
  */
 public void saveLogTime() {
	    int value=0;
	    value=readLogTime()+1;
	    SharedPreferences cache=getSharedPreferences("logTime",MODE_PRIVATE);
	    SharedPreferences.Editor editor=cache.edit();
	    editor.putString("times", String.valueOf(value)); 
	    editor.commit();
	 }

 
 
/**
 * Dismisses the waiting dialog that SubmitScore opened, then toasts success on STATUS_OK or an
 * error otherwise, using the mcontext set in checkDownApp.
 */
class myLeaderBoardSubmitScoreCallback implements ResultCallback<Leaderboards.SubmitScoreResult> {
    @Override
    public void onResult(Leaderboards.SubmitScoreResult res) {
      if (mPDlg != null) {
        mPDlg.dismiss();
        mPDlg = null;
      }
      if (res.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
      	{
      	  Toast.makeText(mcontext, getString(R.string.submit_success), Toast.LENGTH_LONG).show();
      	}
      	else
      	{
      		 Toast.makeText(mcontext, getString(R.string.submit_error), Toast.LENGTH_LONG).show();
      	}
    }
}

}
