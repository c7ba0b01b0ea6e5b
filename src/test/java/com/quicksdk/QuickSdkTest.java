/*
 * Drives the QuickSDK layer under Robolectric against the in-process SdkServer and the BDGameSDK
 * stub, end to end. setUp starts the server on the port from the app's config URL, resets
 * singleton and static state by reflection, and installs a recording proxy as every notifier. Each
 * test then makes a game-facing call (Sdk, User, Payment, Extend) and waits for the notifier call
 * it expects, idling the main looper while it polls. Notifier calls meet the test only through the
 * shared calls map, keyed "Notifier.method". A read through await removes the entry, so a later
 * wait for the same key needs a fresh call.
 */
package com.quicksdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.bririrel.baidu.R;
import com.bririrel.baidu.wxapi.WXEntryActivity;
import com.bririrel.yx.yingxiong.SplashActivity;
import com.bririrel.yx.yingxiong.fxjs;
import com.quicksdk.apiadapter.baidu.GameSplashActivity;
import com.quicksdk.apiadapter.baidu.QuickDialog;
import com.quicksdk.apiadapter.baidu.QuickImageView;
import com.quicksdk.apiadapter.baidu.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.network.ApiRequest;
import com.quicksdk.network.ConnectManager;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.utility.AppConfig;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** The jobs, through the game-facing calls, the adapters and the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickSdkTest {
	private static final String SERVER = "http://127.0.0.1:18080";
	/**
	 * The tests rely on nothing listening on loopback port 1, so every post to this address fails.
	 */
	private static final String DOWN = "http://127.0.0.1:1";

	/** Each notifier call, by "Notifier.method", with its arguments. */
	private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
	/**
	 * A bare Activity, built and resumed anew in every setUp, passed as the context to every SDK
	 * call.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// Binds the port named in the same config URL the app reads, so the app's requests reach
		// this server.
		SdkServer.start(URI.create(AppConfig.getInstance().getServerIPConfigURL()).getPort());
		// Drops the cached ConnectManager, so a test does not inherit the one an earlier test
		// built.
		field(ConnectManager.class, "instance").set(null, null);
		// These three lines put the QuickImageView flag and the UserAdapter state back to a
		// first-launch state before each test.
		field(QuickImageView.class, "created").set(null, false);
		field(UserAdapter.class, "firstLogin").set(UserAdapter.getInstance(), true);
		UserAdapter.getInstance().setUserInfo(null);
		// BDGameSDK keeps its results in statics: login succeeds (0) and pay answers -31 until a
		// test sets another code.
		BDGameSDK.setLoginResult(0);
		BDGameSDK.setPayResult(-31);
		QuickSDK sdk = QuickSDK.getInstance();
		// Each notifier records its calls in calls. Only the latest call per key is kept.
		sdk.setInitNotifier(record(InitNotifier.class));
		sdk.setLoginNotifier(record(LoginNotifier.class));
		sdk.setLogoutNotifier(record(LogoutNotifier.class));
		sdk.setPayNotifier(record(PayNotifier.class));
		sdk.setExitNotifier(record(ExitNotifier.class));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		SdkServer.stop();
	}

	/**
	 * Throws NoSuchFieldException if the named private field is renamed, which fails the test in
	 * setUp.
	 */
	private static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Overrides one key in AppConfig's loaded Properties in place. Nothing here restores it
	 * afterwards.
	 */
	private static void setting(String key, String value) throws Exception {
		((Properties) field(AppConfig.class, "settings").get(AppConfig.getInstance())).setProperty(key, value);
	}

	private <T> T record(Class<T> type) {
		// Every method of the proxy returns null, so it suits only notifier methods that return
		// void or an object. ConcurrentHashMap rejects null values, hence the empty array for
		// calls without arguments.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			calls.put(type.getSimpleName() + "." + method.getName(), args == null ? new Object[0] : args);
			return null;
		}));
	}

	/**
	 * Polls at most 200 times, 25 ms apart (about 5 s), idling the main looper each round so that
	 * posted callbacks run. It fails the test if done is still false.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private Object[] await(String call) throws InterruptedException {
		await(() -> calls.containsKey(call));
		// Removing the entry means a second await for the same call waits for a new one.
		return calls.remove(call);
	}

	private static boolean logged(String tag, String message) {
		// A substring match against any log line under the tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(message));
	}

	private void init() throws Exception {
		Sdk.getInstance().init(activity);
		await("InitNotifier.onSuccess");
	}

	private UserInfo login() throws Exception {
		init();
		User.getInstance().login(activity);
		// The first argument of onSuccess is the UserInfo. Its uid must be the one the stub's
		// login just issued.
		UserInfo user = (UserInfo) await("LoginNotifier.onSuccess")[0];
		assertEquals(BDGameSDK.getLoginUid(), user.getUID());
		return user;
	}

	/**
	 * The amount of 4.35 shows up in the stub's pay log as 435 cents. Extras are derived from
	 * cpOrderId so that the notifier's arguments can be matched.
	 */
	private static OrderInfo order(String cpOrderId, int count) {
		OrderInfo order = new OrderInfo();
		order.setCpOrderID(cpOrderId);
		order.setGoodsName("金币");
		order.setCount(count);
		order.setAmount(4.35);
		order.setExtrasParams("extras-" + cpOrderId);
		return order;
	}

	@Test
	public void appStartLoadsSettingsAndHandsOnTheApplicationAndWeixinId() {
		// The channel application hook stub logs the package when it is handed the Application, so
		// these lines show that app start passed it on and set the share SDK's id and secret.
		assertTrue(logged("BDGameSDK", "application com.bririrel.baidu"));
		assertEquals("wx3f1a9c2b7d5e4f60", PlatformConfig.weixinId);
		assertEquals("5c2c34fe524680c3bf1f9530f801f975", PlatformConfig.weixinSecret);
	}

	@Test
	public void launchShowsTheSplashThenOpensTheGameScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertFalse(splash.isFinishing());
		// idleFor advances the looper's clock, not real time. The splash has finished by 2 s of
		// that clock.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		assertEquals(fxjs.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void initNotifiesAndOpensTheGameSplashWhichClosesItself() throws Exception {
		init();
		await(() -> logged("quicksdk connect", "init done"));
		Thread.sleep(2200);
		Intent splash = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameSplashActivity.class.getName(), splash.getComponent().getClassName());
		GameSplashActivity game = Robolectric.buildActivity(GameSplashActivity.class, splash).setup().get();
		// The game splash closes itself within 2 s of looper time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(game.isFinishing());
	}

	@Test
	public void initFailsForANonNumericChannelAppId() throws Exception {
		// A non-numeric channel_app_id makes init report onFailed instead of onSuccess.
		setting("channel_app_id", "abc");
		Sdk.getInstance().init(activity);
		assertEquals("初始化失败", await("InitNotifier.onFailed")[0]);
	}

	@Test
	public void loginPassesTheServerCheckAndShowsTheFloatView() throws Exception {
		assertFalse(login().getToken().isEmpty());
		assertTrue(BDGameSDK.isFloatViewShown());
	}

	@Test
	public void loginCancelAndFailureReachTheLoginNotifier() throws Exception {
		// Code -20 reaches onCancel. Another non-zero code such as -1 reaches onFailed as
		// "code:desc;extra", here "-1:login not done;null" from the stub's description and its
		// null extra.
		BDGameSDK.setLoginResult(-20);
		User.getInstance().login(activity);
		await("LoginNotifier.onCancel");
		BDGameSDK.setLoginResult(-1);
		User.getInstance().login(activity);
		assertEquals("-1:login not done;null", await("LoginNotifier.onFailed")[0]);
	}

	@Test
	public void aFailedServerLoginCheckReachesTheLoginNotifier() throws Exception {
		init();
		UserInfo user = new UserInfo();
		user.setUID("100001");
		user.setToken("");
		ConnectManager.getInstance().login(activity, user, QuickSDK.getInstance().getLoginNotifier());
		assertEquals("uid or token missing", await("LoginNotifier.onFailed")[0]);
	}

	@Test
	public void withTheServerCheckOffLoginAndPayAreNotifiedAtOnce() throws Exception {
		// With server_check off, both notifications happen inside the call itself. The map is read
		// at once with no await, and pay's first argument is then empty.
		setting("server_check", "false");
		BDGameSDK.setPayResult(0);
		User.getInstance().login(activity);
		assertTrue(calls.containsKey("LoginNotifier.onSuccess"));
		Payment.getInstance().pay(activity, order("cp-off", 1), new GameRoleInfo());
		assertEquals("", calls.get("PayNotifier.onSuccess")[0]);
	}

	@Test
	public void autoLoginLogsInWhenTheAnnouncementClosesOrFromItsCloseButton() throws Exception {
		// With isAutoLogin on, login first shows the announcement dialog, so onSuccess is not
		// there yet. It arrives once the looper runs the stub's posted dismiss.
		setting("isAutoLogin", "true");
		init();
		User.getInstance().login(activity);
		assertTrue(ShadowDialog.getLatestDialog() instanceof QuickDialog);
		assertFalse(calls.containsKey("LoginNotifier.onSuccess"));
		await("LoginNotifier.onSuccess");

		// The second path is a QuickImageView with the announcement's close id. Clicking it runs
		// the view's own listener and also brings a login.
		boolean[] ownListener = {false};
		QuickImageView close = new QuickImageView(activity);
		close.setId(R.id.bd_iv_notice_close);
		close.setOnClickListener(v -> ownListener[0] = true);
		close.performClick();
		assertTrue(ownListener[0]);
		await("LoginNotifier.onSuccess");
	}

	@Test
	public void accountSwitchFromTheFloatWindowLogsInTheNewAccount() throws Exception {
		String first = login().getUID();
		// The stub's new session takes the next uid from its counter, so the uid differs from the
		// first login's (for example 100001, then 100002).
		BDGameSDK.changeAccount();
		UserInfo user = (UserInfo) await("LoginNotifier.onSuccess")[0];
		assertFalse(first.equals(user.getUID()));
		assertEquals(user.getUID(), User.getInstance().getUserInfo(activity).getUID());
	}

	@Test
	public void sessionInvalidToastsAndLogsOut() throws Exception {
		login();
		// The stub clears its session and fires the session-invalid listener. The adapter toasts
		// and then notifies a logout.
		BDGameSDK.expireSession();
		assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
		await("LogoutNotifier.onSuccess");
	}

	@Test
	public void logoutClearsTheUserAndClosesTheFloatView() throws Exception {
		login();
		User.getInstance().logout(activity);
		await("LogoutNotifier.onSuccess");
		assertNull(User.getInstance().getUserInfo(activity));
		assertFalse(BDGameSDK.isFloatViewShown());
	}

	@Test
	public void roleInfoReachesTheServer() throws Exception {
		login();
		GameRoleInfo role = new GameRoleInfo();
		role.setGameRoleID("r1");
		User.getInstance().setGameRoleInfo(activity, role, true);
		await(() -> logged("quicksdk connect", "role info update done"));
	}

	@Test
	public void payTakesTheServersOrderIdToTheChannel() throws Exception {
		login();
		BDGameSDK.setPayResult(0);
		// The server makes the order id as cp order id, "-", and its counter, for example "cp1-1".
		// The notifier receives that id, then the cp order id and the extras.
		Payment.getInstance().pay(activity, order("cp1", 1), new GameRoleInfo());
		Object[] paid = await("PayNotifier.onSuccess");
		assertTrue(((String) paid[0]).startsWith("cp1-"));
		assertEquals(Arrays.asList("cp1", "extras-cp1"), Arrays.asList(paid[1], paid[2]));
		assertTrue(logged("BDGameSDK", "order " + paid[0] + ": 金币, 435 cents"));
	}

	@Test
	public void channelPayCodesReachThePayNotifier() throws Exception {
		login();
		// Here -30 reaches onCancel with the cp order id, while -31 and -32 reach onFailed with
		// different messages as the second argument. With a count of 3 the logged product name is
		// "3金币", and the price is still 435 cents.
		BDGameSDK.setPayResult(-30);
		Payment.getInstance().pay(activity, order("cp2", 3), new GameRoleInfo());
		assertEquals("cp2", await("PayNotifier.onCancel")[0]);
		assertTrue(logged("BDGameSDK", ": 3金币, 435 cents"));
		BDGameSDK.setPayResult(-31);
		Payment.getInstance().pay(activity, order("cp3", 1), new GameRoleInfo());
		assertEquals("订单支付失败", await("PayNotifier.onFailed")[1]);
		BDGameSDK.setPayResult(-32);
		Payment.getInstance().pay(activity, order("cp4", 1), new GameRoleInfo());
		assertEquals("订单已经提交，支付结果未知", await("PayNotifier.onFailed")[1]);
	}

	@Test
	public void aNullOrderFailsAtOnce() {
		Payment.getInstance().pay(activity, null, new GameRoleInfo());
		// A null order fails inside the call, with no server round trip, so no await is needed.
		assertEquals(Arrays.asList("", "充值失败", "订单信息为空"), Arrays.asList(calls.get("PayNotifier.onFailed")));
	}

	@Test
	public void exitDestroysTheChannelSdk() throws Exception {
		login();
		Sdk.getInstance().exit(activity);
		await("ExitNotifier.onSuccess");
		// Exit destroys the channel SDK stub, which clears its uid.
		assertNull(BDGameSDK.getLoginUid());
	}

	@Test
	public void extendFunctionsShowAndHideTheFloatViewAndTheAnnouncement() {
		// Function 103 shows the float view, 104 hides it, and 109 opens the announcement dialog.
		Extend.getInstance().callFunction(activity, 103);
		assertTrue(BDGameSDK.isFloatViewShown());
		Extend.getInstance().callFunction(activity, 104);
		assertFalse(BDGameSDK.isFloatViewShown());
		Extend.getInstance().callFunction(activity, 109);
		assertTrue(ShadowDialog.getLatestDialog() instanceof QuickDialog);
	}

	@Test
	public void theAnnouncementIsAFunctionOnlyWithoutAutoLogin() throws Exception {
		// Both settings go through the same Extend singleton, so support for 109 is read from
		// isAutoLogin at call time. 103 and 104 are supported either way, 105 never.
		for (String autoLogin : new String[] {"true", "false"}) {
			setting("isAutoLogin", autoLogin);
			Extend extend = Extend.getInstance();
			assertTrue(extend.isFunctionSupported(103) && extend.isFunctionSupported(104));
			assertFalse(extend.isFunctionSupported(105));
			assertEquals("false".equals(autoLogin), extend.isFunctionSupported(109));
		}
	}

	@Test
	public void theGameScreensLifecycleReachesTheAdapterAndBackExits() {
		// setup() resumes fxjs, which reaches the stub ad page and analytics. destroy() reaches
		// the ad page's onDestroy.
		ActivityController<fxjs> game = Robolectric.buildActivity(fxjs.class).setup();
		assertTrue(logged("BDGameSDK", "ad page resumed") && logged("BDGameSDK", "analytics resumed"));
		game.get().onBackPressed();
		assertTrue(game.get().isFinishing());
		game.pause().stop().destroy();
		assertTrue(logged("BDGameSDK", "analytics paused") && logged("BDGameSDK", "ad page destroyed"));
	}

	@Test
	public void refreshApiServersPutsTheFetchedListFirst() throws Exception {
		// The configured list holds only DOWN. The fetched SERVER must come ahead of it.
		setting("api_servers", DOWN);
		ApiRequest api = new ApiRequest();
		api.refreshApiServers();
		assertEquals(Arrays.asList(SERVER, DOWN), field(ApiRequest.class, "apiServers").get(api));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void postToServersTriesEachOnceFromTheLastGoodOne() throws Exception {
		ApiRequest api = new ApiRequest();
		List<String> servers = (List<String>) field(ApiRequest.class, "apiServers").get(api);
		Field index = field(ApiRequest.class, "serverIndex");
		// [DOWN, SERVER]: index 0 fails, then 1 succeeds and is remembered.
		servers.addAll(Arrays.asList(DOWN, SERVER));
		assertTrue(api.init(activity).isSuccess());
		assertEquals(1, index.get(api));
		// [SERVER, SERVER]: the call starts at the remembered 1 and stays there.
		servers.set(0, SERVER);
		api.init(activity);
		assertEquals(1, index.get(api));
		// [SERVER, DOWN]: 1 fails, the call wraps to 0, and 0 is kept.
		servers.set(1, DOWN);
		api.init(activity);
		assertEquals(0, index.get(api));
		// [DOWN, DOWN]: each server is tried once, then init throws.
		servers.set(0, DOWN);
		try {
			api.init(activity);
			assertTrue(false);
		} catch (Exception expected) {
		}
		// Back to [DOWN, SERVER] so that the next init succeeds.
		servers.set(1, SERVER);
		api.init(activity);
		// With an empty config URL nothing can be fetched. The refresh resets the index to 0, and
		// the list it leaves has no working server.
		setting("api_servers", DOWN);
		setting("server_ip_config_url", "");
		api.refreshApiServers();
		assertEquals(0, index.get(api));
		try {
			api.init(activity);
			assertTrue(false);
		} catch (Exception expected) {
		}
	}

	@Test
	public void weixinCallbackIsHandledAndFinishes() {
		Intent callback = new Intent().putExtra("_wxapi_command_type", 1);
		// Only create() is run, because the callback screen finishes inside onCreate and logs its
		// extras under the stub's tag.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).create().get();
		assertTrue(entry.isFinishing());
		assertTrue(logged("WXCallbackActivity", "_wxapi_command_type"));
	}
}
