package cn.gallevia.call;

import cn.gallevia.call.activity.Information;
import cn.gallevia.call.activity.MainActivity;
import cn.gallevia.call.bean.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import relay.RelayServer;

/**
 * The start: launches the app as Android's launcher would, follows the first-start Information
 * screen, and saves both screens as PNGs under target/. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
	@Test
	public void start() throws Exception {
		RelayServer.startOnce();
		MainActivity main = Host.launch();
		Information information = Host.follow(main, Information.class);
		Host.idle(2000);
		System.out.println("main screen: " + Host.screenshot(main, "start-main"));
		System.out.println("information screen: " + Host.screenshot(information, "start-information"));
		MyApp.voiceScreenOpen = false;
	}
}
