package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import cn.com.torrodex.paiketang.activities.*;
import cn.com.torrodex.paiketang.model.OrdinaryUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BuildTest extends AppTest {

	@Test
	public void everyActivityOpensFromItsLayout() {
		PaikeApp app = (PaikeApp) RuntimeEnvironment.getApplication();
		OrdinaryUser user = new OrdinaryUser("1", "amy");
		app.setUser(user);
		Class<?>[] all = { WelcomeActivity.class, FunctionGuideActivity.class, HomePageActivity.class,
				LoginActivity.class, RegActivity.class, RoleSetActivity.class, ImageDetailsActivity.class,
				FullScreenPreviewActivity.class, UserCenterActivity.class, UserEditActivity.class,
				UserPrivacyEditActivity.class, UserAttentionActivity.class, UserDetailsActivity.class,
				AboutActivity.class };
		for (Class<?> c : all) {
			Intent intent = new Intent(app, c).putExtra("user_id", "1").putExtra("image_id", "1");
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) c, intent).setup().get();
			assertNotNull(c.getSimpleName(), a.getWindow().getDecorView());
		}
	}
}
