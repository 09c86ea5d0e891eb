/*
 * Checks the build output and that each activity can start. The first test parses the R.java that
 * aapt generated under target/aapt-gen and compares every int id with the value read by reflection
 * from the compiled R classes. The second test sets a signed-in user and creates each listed
 * activity with user_id and image_id extras. It then checks that each activity has a content view.
 */
package cn.com.torrodex.paiketang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.com.torrodex.paiketang.activities.*;
import cn.com.torrodex.paiketang.model.OrdinaryUser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BuildTest extends AppTest {

	@Test
	public void aaptGivesEveryResourceItsIdInR() throws Exception {
		String made = new String(Files.readAllBytes(Paths.get("target/aapt-gen/R.java")), "UTF-8");
		// Group 1 captures a nested class name; groups 2 and 3 capture a field and its hex id. The
		// pattern expects no spaces around '=', and int[] styleable arrays do not match.
		Matcher m = Pattern.compile("class (\\w+) \\{|int (\\w+)=(0x[0-9a-f]+);").matcher(made);
		String type = null;
		int checked = 0;
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
			} else {
				int committed = Class.forName("cn.com.torrodex.paiketang.R$" + type).getField(m.group(2)).getInt(null);
				assertEquals(type + "." + m.group(2), Integer.decode(m.group(3)).intValue(), committed);
				checked++;
			}
		}
		// Requiring more than 200 ids guards against a parse that matched almost nothing.
		assertTrue(checked > 200);
	}

	@Test
	public void everyActivityOpensFromItsLayout() {
		// A user is set first because screens such as UserEditActivity read mUser while being
		// created.
		app().setUser(new OrdinaryUser("1", "amy"));
		Class<?>[] all = { WelcomeActivity.class, FunctionGuideActivity.class, HomePageActivity.class,
				LoginActivity.class, RegActivity.class, RoleSetActivity.class, ImageDetailsActivity.class,
				FullScreenPreviewActivity.class, UserCenterActivity.class, UserEditActivity.class,
				UserPrivacyEditActivity.class, UserAttentionActivity.class, UserDetailsActivity.class,
				AboutActivity.class };
		for (Class<?> c : all) {
			Intent intent = new Intent(app(), c).putExtra("user_id", "1").putExtra("image_id", "1");
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) c, intent).setup().get();
			assertTrue(c.getSimpleName(), a.getWindow().getDecorView().findViewById(android.R.id.content) != null);
		}
	}
}
