package cn.drarito.client.adverts.manager;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdFeedParseTest {

	/** Lid, LogUrl and the tag size are running values: each applies to the items that follow it. */
	@Test
	public void runningValuesApplyToTheItemsAfterThem() throws Exception {
		final String xml = "<Data><Lid>1</Lid><LogUrl>http://a/log</LogUrl><AdTagWidth>640</AdTagWidth>"
				+ "<MediaPlayerData><AdType>12</AdType><Aid>7</Aid><MaterialPath>http://a/1.png</MaterialPath></MediaPlayerData>"
				+ "<Lid>2</Lid><LogUrl>http://b/log</LogUrl>"
				+ "<MediaPlayerData><AdType>14</AdType><Aid>8</Aid><Content>text</Content></MediaPlayerData></Data>";
		AdvertsInfo source = new AdvertsInfo();
		source.setUrl("http://a/app.aspx");
		AdLoadTask task = new AdLoadTask(RuntimeEnvironment.getApplication(), source, list -> { }) {
			@Override
			protected InputStream request(String url) {
				return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
			}
		};
		List list = task.buildInfo("http://a/app.aspx");
		assertEquals(2, list.size());
		AdvertsInfo first = (AdvertsInfo) list.get(0);
		AdvertsInfo second = (AdvertsInfo) list.get(1);
		assertEquals(1, first.getLid());
		assertEquals("http://a/log", first.getLogUrl());
		assertEquals(640, first.getPicWidth());
		assertEquals("http://a/1.png", first.getImageUrl());
		assertEquals(2, second.getLid());
		assertEquals("http://b/log", second.getLogUrl());
		assertEquals(14, second.getType());
		assertEquals("text", second.getText());
	}
}
