// Stand-in for the game engine's settings: reads config.ini as key=value lines. The network
// check is on unless config.ini sets CheckNetwork=0.
package layaair.game.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
	private static final config sInstance = new config();
	private final Properties mProperties = new Properties();
	public boolean m_bCheckNetwork = true;

	public static config GetInstance() {
		return sInstance;
	}

	public void init(InputStream in) {
		mProperties.clear();
		try {
			mProperties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_bCheckNetwork = !"0".equals(mProperties.getProperty("CheckNetwork", "1"));
	}

	public String getProperty(String key, String defaultValue) {
		return mProperties.getProperty(key, defaultValue);
	}
}
