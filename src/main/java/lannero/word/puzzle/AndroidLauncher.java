/*
 * Boots the libGDX word-puzzle game inside an Android activity and serves the platform requests
 * the game makes through IActivityRequestHandler: ads, Play Games sign-in and leaderboards,
 * analytics events and in-app purchases. onCreate sets everything up in a fixed order: immersive
 * system bars, the game, first-run reminder alarms, the sign-in client, ads, the view layout, and
 * then the purchase offers. Game-side calls can arrive off the UI thread, so banner visibility
 * goes through a Handler and interstitial work goes through runOnUiThread. The static helpers
 * schedule exact wake-up alarms that target receiver classes, and they build the channelled
 * notification shown when a reminder fires.
 */
package lannero.word.puzzle;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import big.rainbow.drops.CoreVideoEventListener;
import big.rainbow.drops.GameApp;
import big.rainbow.drops.IActivityRequestHandler;
import big.rainbow.drops.MyPurchaseObserver;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import de.golfgl.gdxgameanalytics.GameAnalytics;

import handlers.Cons;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler
{
	/**
	 * Selects the banner unit in initBanner: when true the test banner id is used, otherwise
	 * ADMOB_BANNER_UNIT_ID.
	 */
	private final boolean ADMOB_TESTING = false;
	public static final String ADMOB_APP_ID_OFFICIAL = "YOUR_ADMOB_APP_ID";
	public static final String ADMOB_INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private static final String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	public static final String CONTINUE_UNIT_ID_OFFICIAL = "";
	public static final String EXTRA_LOOT_UNIT_ID_OFFICIAL = "";

	public static final String BANNER_APP_ID_TEST = "ca-app-pub-3940256099942544/6300978111";
	public static final String REWARD_APP_ID_TEST = "ca-app-pub-3940256099942544/1712485313";

	// leaderboard
	public static final String MODE_1_LEADERBOARD_ID = "YOUR_MODE_1_LEADERBOARD_ID";
	public static final String MODE_2_LEADERBOARD_ID = "YOUR_MODE_2_LEADERBOARD_ID";
	/**
	 * Request code passed with the leaderboard intent to startActivityForResult.
	 */
	private static final int RC_LEADERBOARD_UI = 9004;
	// play service overrides
	private GoogleSignInClient mGoogleSignInClient;
	private GoogleSignInAccount signedInAccount;

	// ANALYTICS
	private boolean TRACK_ANALYTICS = true;
	/**
	 * Gates both Adjust setup in onCreate and the Adjust event in logFacebookEvent; while false,
	 * Adjust is never initialised.
	 */
	private boolean doAnalytics_Adjust = false;
	/**
	 * Created lazily by initGameAnalytics, either on request or on the first logged event, and
	 * stays null until then.
	 */
	private GameAnalytics gameAnalytics;
	private String GA_APP_KEY = "YOUR_GA_GAME_KEY";
	private String GA_SECRET_KEY = "YOUR_GA_SECRET_KEY";
	/**
	 * Request code for the interactive sign-in intent started by startSignInIntent.
	 */
	private int RC_SIGN_IN = 1;

	private CoreVideoEventListener videoEventListener;
	protected AdView adView;
	/**
	 * When false, getBannerHeight reports 0 regardless of the device.
	 */
	private boolean BOTTOM_BANER_ON = true;
	private boolean isRewardLoaded;

	private GameApp gameApp;

	/**
	 * Filled by nativeNavigationBarSetup and compared against KITKAT to decide whether immersive
	 * flags are applied.
	 */
	private int currentApiVersion;

	private Map<String, Locale> localeMap;

	private boolean GAME_DEVMODE;
	private int GAME_VERSIONNUMBER;

	// gdx pref
	private Preferences consentPrefs;
	/**
	 * Key name for consentPrefs entries; the trailing digit is part of the stored key, so changing
	 * it reads a different value.
	 */
	private String IS_USER_IN_EEA_OR_UNKOWN = "isUserinEeaOrUnknown1";

	// notifications - live
	private static NotificationCompat.Builder mBuilder;
	/**
	 * Static so the static createNotification can fill it without an activity instance; each call
	 * overwrites the previous builder and manager.
	 */
	private static NotificationManager mNotificationManager;
	/**
	 * Shared by the notification builder and the NotificationChannel, so notifications land in the
	 * channel created on Android O and later.
	 */
	public static final String NOTIFICATION_CHANNEL_ID = "10001";
	private static String TAG = "AndroidLauncher";
	public static final String NOTIFICATION_CHANNEL_NAME = "awesome in-game";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before initialize and before any window or view calls, as Activity.onCreate
        // requires.
        super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Keeps the screen awake while the game runs.
		config.useWakelock = true;

		// Applied before the game view exists so the first frame is already drawn in immersive
		// fullscreen.
		nativeNavigationBarSetup();

		gameApp = new GameApp(this);
		// Starts the libGDX backend; Gdx.app becomes usable only after this, and
		// initPushNotifications and initGameAnalytics depend on that.
		initialize(gameApp, config);

        printSha();
        initPushNotifications();
        // Sign-in options for Play Games; signInSilently and startSignInIntent both use this
        // client, so it must exist before the game calls signIn.
        mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);

        if (doAnalytics_Adjust)
            adjustSetup();

        MobileAds.initialize(this, ADMOB_APP_ID_OFFICIAL );

		// The interstitial is only created here; nothing loads until the game calls
		// loadInterstitialAd or showInterstitialAd.
		mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_UNIT_ID);

		RelativeLayout layout = new RelativeLayout(this);
		View gameView = initializeForView(gameApp, config);
		// The game view is added first and the banner is added after it, so the banner draws on
		// top of the game.
		layout.addView(gameView);
		// advertisement
		setContentView(layout);
		initBanner(layout);
		// The banner starts hidden; the game reveals it later through showBannerAd(true).
		showBannerAd(false);

        // IAPs
        {
            // Stored on the game object so game code can start purchases; the six consumable coin
            // packs below must match product ids set up in the store.
            gameApp.purchaseManager = new PurchaseManagerGoogleBilling(this);
            PurchaseManagerConfig pmConfig = new PurchaseManagerConfig();

            pmConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("wordswallcoins1"));
            pmConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("wordswallcoins2"));
            pmConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("wordswallcoins3"));
            pmConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("wordswallcoins4"));
            pmConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("wordswallcoins5"));
            pmConfig.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier("wordswallcoins6"));
            // MyPurchaseObserver receives purchase and restore results; the final true is passed
            // as the install option flag.
            gameApp.purchaseManager.install(new MyPurchaseObserver(), pmConfig, true);
        // ends iap
        }
	}

	private void adjustSetup()
	{
        // The sandbox environment plus verbose logging route Adjust traffic to its test
        // environment rather than production.
        String environment = AdjustConfig.ENVIRONMENT_SANDBOX;

        AdjustConfig config = new AdjustConfig(this, "{YourAppToken}", environment);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(config);
        // Registered on the Application so Adjust gets resume and pause callbacks for every
        // activity, not only this one.
        getApplication().registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

	private void nativeNavigationBarSetup()
	{
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Hides both navigation and status bars, and sticky immersive mode lets a swipe show the
        // bars briefly before they hide again.
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(flags);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {
                @Override
                public void onSystemUiVisibilityChange(int visibility)
                {
                    // When the system clears fullscreen, for example after the keyboard or a
                    // dialog appears, the same flags are re-applied to return to immersive mode.
                    if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        decorView.setSystemUiVisibility(flags);
                }
            });
        }
    }

    @Override
    public void logFacebookEvent(String eventName)
    {
        // The Adjust event uses a fixed token, so every call records the same Adjust event
        // whatever eventName is.
        if (doAnalytics_Adjust)
        {
            AdjustEvent adjustEvent = new AdjustEvent("abc123");
            Adjust.trackEvent(adjustEvent);
        }
        if (TRACK_ANALYTICS)
        {
            // Lazy start: the first event triggers initGameAnalytics, and the null check after it
            // still guards the submit.
            if (gameAnalytics == null)
            {
                System.out.println("logFacebookEvent(" + eventName + ") | gameAnalytics == null");
                initGameAnalytics();
            }

            if (gameAnalytics != null)
                gameAnalytics.submitDesignEvent(eventName);
        }
    }


	@Override
	public void initGameAnalytics()
	{
        gameAnalytics = new GameAnalytics();
        // default to 1
        gameAnalytics.setPlatformVersionString("1");
        // Build string is "debug" in dev mode, otherwise the decimal version number, e.g. 12 gives
        // "12".
        gameAnalytics.setGameBuildNumber(GAME_DEVMODE ? "debug" : String.valueOf(GAME_VERSIONNUMBER));
        // Uses libGDX preferences, so this must run after initialize in onCreate has set up
        // Gdx.app.
        gameAnalytics.setPrefs(Gdx.app.getPreferences("GA_Prefs"));
        gameAnalytics.setGameKey(GA_APP_KEY);
        gameAnalytics.setGameSecretKey(GA_SECRET_KEY);
        // Starts a session with the keys set above; setters after this point would not apply to
        // the session already started.
        gameAnalytics.startSession();
    }

    private void signInSilently()
    {
		// Registering with this activity ties the listener to its lifecycle, so the callback is
		// dropped if the activity stops.
		mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {

						Gdx.app.log(TAG, "signInSilently.onComplete()");

						if (task.isSuccessful()) {
							Gdx.app.log(TAG, "signInSilently.onComplete().success");
							signedInAccount = task.getResult();
							if (signedInAccount != null)
							{
								// Attaches Play Games popups, such as the welcome-back banner, to
								// the libGDX view at top centre so they appear over the game.
								GamesClient gamesClient = Games.getGamesClient(AndroidLauncher.this, signedInAccount);
								gamesClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
								gamesClient.setViewForPopups(((AndroidGraphics)getGraphics()).getView());
							}
						} else {
							Gdx.app.log(TAG, "signInSilently.onComplete().fail: " + task.getException().toString());
							// Only SIGN_IN_REQUIRED leads to the interactive prompt; other failure
							// codes are only logged.
							if (((ApiException) task.getException()).getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_REQUIRED)
							{
								Gdx.app.log(TAG, "signInSilently.onComplete().fail.SIGN_IN_REQUIRED: " + task.getException().toString());
								// fall back to the interactive sign-in
								startSignInIntent();
							}
						}
					}
				});
	}

	// get prompted for account to use
	private void startSignInIntent() {
		startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}

	@Override
	public void signIn()
	{
		// Tries silent sign-in first; the account picker appears only if that reports sign-in
		// required.
		signInSilently();
	}

	@Override
	public void submitScore(final long scoreToSubmit, int leaderboardType)
	{
		Gdx.app.log(TAG, "submitScore");

		// Scores are dropped silently when no account is signed in.
		if (GoogleSignIn.getLastSignedInAccount(this) != null) {
			// Easy mode posts to the mode 1 board and hard mode to the mode 2 board; any other
			// type submits nothing.
			if (leaderboardType == Cons.EASY_MODE)
			{
				Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.submitScore(MODE_1_LEADERBOARD_ID, scoreToSubmit);
			}
			else if (leaderboardType == Cons.HARD_MODE)
			{
				Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
						.submitScore(MODE_2_LEADERBOARD_ID, scoreToSubmit);
			}
		}
	}

	@Override
	public void showLeaderboard()
	{
		Gdx.app.log(TAG, "showLeaderboard()");

		if (GoogleSignIn.getLastSignedInAccount(this) != null)
		{
			Gdx.app.log(TAG, "showLeaderboard().getLastSignedIn != null");

			// Always opens the mode 1 board; the intent is fetched asynchronously and started only
			// on success.
			Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
					.getLeaderboardIntent(MODE_1_LEADERBOARD_ID)
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {

							Gdx.app.log(TAG, "showLeaderboard().onSuccessCallback");

							startActivityForResult(intent, RC_LEADERBOARD_UI);
						}
					});
		}
	}

	@Override
	public GameAnalytics GetGameAnalytics()
	{
		return gameAnalytics;
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the UI
	 * thread; that lets showBannerAd be called from the game's render thread.
	 */
	protected Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case HIDE_ADS:
					// GONE rather than INVISIBLE, so the hidden banner takes no layout space.
					adView.setVisibility(View.GONE);
					break;

				case SHOW_ADS:
					adView.setVisibility(View.VISIBLE);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Message codes read in handleMessage; both are compile-time constants, which is why they can
	 * be case labels above their declaration.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	@Override
	public void showBannerAd(boolean show)
	{
        // Posts a message rather than touching adView directly, because views may only be changed
        // on the UI thread.
        if (show)
            handler.sendEmptyMessage(SHOW_ADS);
        else
            handler.sendEmptyMessage(HIDE_ADS);

    }

	private InterstitialAd mInterstitialAd;

	@Override
	public void showInterstitialAd()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// When nothing is loaded yet, this call shows nothing and starts a load, so a
				// later call can show the ad.
				if (mInterstitialAd.isLoaded())
					mInterstitialAd.show();
				else
				{
					Log.d("TAG", "The interstitial wasn't loaded yet.");
					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest);
				}
			}
		});
	}

	@Override
	public void loadInterstitialAd()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Skips the request when an ad is already loaded, so repeated calls don't replace
				// a ready ad.
				if (!mInterstitialAd.isLoaded())
				{
					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest);
				}
			}
		});
	}

	@Override
	public boolean isIOS()
	{
		return false;
	}

	@Override
	public void requestIDFA()
	{
		//Nothing implemented here for Android (this method is just for iOS)
	}

	@Override
	public void initIosPushNotifications()
	{
		//Nothing implemented here for Android (this method is just for iOS)
	}

	@Override
	public void setVideoEventListener(CoreVideoEventListener videoEventListener)
	{
		this.videoEventListener = videoEventListener;
	}

	@Override
	public void loadRewardedVideoAd(int id)
	{
		String admobUnitId;

		// Every id falls to the default case, so the chosen unit id is always empty and is only
		// logged.
		switch (id)
		{
			default:
				admobUnitId = "";
				break;
		}

		Gdx.app.log(TAG, "admobUnitId: " + admobUnitId);
	}

	@Override
	public void loadVideoThroughUiThread(int id)
	{
    }

	@Override
	public boolean hasVideoLoaded(int id)
	{
        // Reports the isRewardLoaded flag; the id argument is not consulted.
        if (isRewardLoaded)
            return true;
	    return false;
	}

	@Override
	public void showRewardedVideoAd(int id)
	{
	}

	@Override
	public float getBannerHeight()
	{
        // Returns the system navigation bar height in pixels, read from the platform's
        // "navigation_bar_height" dimension; 0 when the resource is missing or the flag is off.
        if (BOTTOM_BANER_ON)
        {
            float result = 0;
            Resources resources = getContext().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0)
                result = resources.getDimensionPixelSize(resourceId);
            return result;
        }
        return 0;
    }

    private void initBanner(RelativeLayout layout)
    {
        adView = new AdView(this);
        // Standard fixed-size banner; the load starts now even though onCreate hides the view
        // straight after.
        adView.setAdSize(AdSize.BANNER);
        if (ADMOB_TESTING)
        {
            adView.setAdUnitId(BANNER_APP_ID_TEST);
        }
        else
        {
            adView.setAdUnitId(ADMOB_BANNER_UNIT_ID);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred horizontally and pinned to the top edge of the layout.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_BOTTOM);
        layout.addView(adView, params);
    }

    public void setupRewarded()
    {
    }

	/**
	 * Forwards only resume and pause to Adjust, which it uses to track sessions; the other
	 * lifecycle events are intentionally empty.
	 */
	private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
	{
		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

		@Override
		public void onActivityStarted(Activity activity) { }

		@Override
		public void onActivityStopped(Activity activity) { }

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

		@Override
		public void onActivityDestroyed(Activity activity) { }
	}

	private void printSha()
	{
		try
		{
			// Looks up the signing certificates of the named package; if that package is not
			// installed, the catch below ignores it and nothing is logged.
			PackageInfo info = getPackageManager().getPackageInfo("pinata.cat.machine", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// Each certificate is hashed with SHA and logged in Base64 under the "KeyHash"
				// tag.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
		} catch (NoSuchAlgorithmException e) {
		}
	}

	private void initPushNotifications()
	{
	    // "On startup check if this is the first run else send the reminder."
        Gdx.app.log(TAG, "AndroidLauncer.initAlarmDay1_2()");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag defaults to false, so the block runs once per install, or after app data is
        // cleared, and sets the flag before scheduling.
        if(!preferences.getBoolean("firstTime1", false))
        {
            // Run first time code
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstTime1", true);
            editor.apply();

            // Five reminders at 2, 4, 8, 12 and 16 minutes from now; each id maps to a different
            // receiver class so the alarms don't replace one another.
            setUpAlarmInNMinutes(2, 0);
            setUpAlarmInNMinutes(4, 1);
            setUpAlarmInNMinutes(8, 2);
            setUpAlarmInNMinutes(12, 3);
            setUpAlarmInNMinutes(16, 4);
            Gdx.app.log(TAG, "AndroidLauncer.initAlarmDay1_2() | firstTime | Setting Alarm #1 and #2");
        }
    }

    /**
     * Turns "n minutes from now" into an hour and minute for setReminder, which drops seconds and
     * rolls past times to tomorrow.
     */
    public void setUpAlarmInNMinutes(int nextMinute, int id)
    {
        Calendar calendar = Calendar.getInstance();
        // Adding minutes carries into the hour and day, e.g. 23:59 plus 2 gives hour 0, minute 1.
        calendar.add(Calendar.MINUTE, nextMinute); // add nextMinute minutes from now
        int mins = calendar.get(Calendar.MINUTE);
        // hour of the shifted time
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Ids 0 to 4 select a receiver; any other id schedules nothing.
        switch (id)
        {
            case 0:
                // With addDay 0 the time is read as today, so the 23:59 plus 2 case gives today
                // 00:01, which is in the past, and setReminder moves it to tomorrow 00:01.
                setReminder(getContext(), AlarmReceiver.class, 0, hour, mins);
                break;
            case 1:
                setReminder(getContext(), AlarmReceiver2.class, 0, hour, mins);
                break;
            case 2:
                setReminder(getContext(), AlarmReceiver3.class, 0, hour, mins);
                break;
            case 3:
                setReminder(getContext(), AlarmReceiver5.class, 0, hour, mins);
                break;
            case 4:
                setReminder(getContext(), AlarmReceiver7.class, 0, hour, mins);
                break;
        }
    }

    /**
     * Schedules an exact wake-up broadcast to cls at hour:min, addDay days ahead; the receiver is
     * re-enabled here because cancelReminder disables it.
     */
    public static void setReminder(Context context, Class<?> cls, int addDay, int hour, int min) {
        Calendar calNow = Calendar.getInstance();
        Calendar calSet = Calendar.getInstance();

        calSet.add(Calendar.DATE, addDay); // add X days from today (x = addDay)
        calSet.set(Calendar.HOUR_OF_DAY, hour);
        calSet.set(Calendar.MINUTE, min);
        // Seconds are cleared, so the alarm fires at the start of the minute; with 0 extra
        // minutes, e.g. now 10:15:30, the time 10:15:00 is already past and moves to the next day.
        calSet.set(Calendar.SECOND, 0);


        // Cancelling first clears any earlier alarm for the same receiver, so calling again
        // reschedules rather than duplicates; it must come before enabling, or the receiver would
        // stay disabled.
        cancelReminder(context, cls);

        // Any time earlier than now is pushed one day later, so the alarm never fires immediately
        // for a past time.
        if (calSet.before(calNow))
        {
            //Today Set time passed, count to tomorrow
            calSet.add(Calendar.DATE, 1);
        }
        ComponentName receiver = new ComponentName(context, cls);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        Intent intent = new Intent(context, cls);
        intent.putExtra("NotificationMessage", "This Is The Message We attached in the notificationIntent.");
        // Request code 0 is shared by every receiver, but the component class differs, so each
        // receiver gets its own PendingIntent and alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due.
        am.setExact(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), pendingIntent);
	    Gdx.app.log(TAG, "onReceive: REMINDER_SENT");
    }

	/**
	 * Disable the receiver and cancel its pending alarm
	 */
	public static void cancelReminder(Context context, Class<?> cls) {

		ComponentName receiver = new ComponentName(context, cls);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);

		Intent intent = new Intent(context, cls);
		// Builds an intent matching the one in setReminder (same class, same request code), so
		// am.cancel finds and removes that alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		am.cancel(sender);
		sender.cancel();
	}

	/**
	 * Builds and posts a notification whose tap reopens AndroidLauncher; static so a receiver can
	 * call it with only a Context.
	 */
	public static void createNotification(Context context, String subject, String body, int idShouldMatch)
    {
        // Prepare intent which is triggered if the
        // notification is selected

        Intent intent = new Intent(context, AndroidLauncher.class);
        // NEW_TASK is needed to start an activity from a non-activity context; idShouldMatch only
        // alters the extra's key name.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("ResultIntentKey" + idShouldMatch,
                "resultIntentValue");

        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent for the same intent
        // already exists.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bundle extras = new Bundle();
        extras.putString("ExtraKey1", "ExtraValue1");
        extras.putInt("ExtraKey2", 2);
        extras.putString("ExtraKey3", "ExtraValue3");

        mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        mBuilder.setContentTitle(subject)
                .setContentText(body)
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pIntent);

        // Used by AlarmReceiver to show the notification
        mNotificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);

        // Channels exist only on Android O and later; there, the notification needs a channel,
        // while older versions rely on the priority set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Configure the notification channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on times in milliseconds, starting with a 1000 ms
            // delay.
            notificationChannel.setVibrationPattern(new long[]{1000, 200,300, 800});

            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Every notification uses id 0, so a new reminder replaces the previous one rather than
        // stacking.
        mNotificationManager.notify(0/*notification id*/, mBuilder.build());
	}
}
