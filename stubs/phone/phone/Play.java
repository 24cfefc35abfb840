/*
 * The phone stand-in's start command (mvn -q test -Dtest=Play -Dscript=FILE): starts the game on the phone (Phone) and plays a script,
 * one action a line, printing after each line the scene on screen, whether the app is finishing,
 * the activities it started and what the ad stand-in did.
 *
 *   locale ru_RU | pref KEY VALUE     (before the first action; the language is en_US by default)
 *   wait SECONDS | tap X Y | drag X1 Y1 X2 Y2 SECONDS | key back | key q | shot FILE.png
 *   leave | return
 *
 * Screen pixels, y down, 1024x600. Lines starting with # are comments.
 */
package phone;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(PhoneRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        Phone phone = new Phone();
        phone.realTime(true);
        boolean started = false;
        for (String raw : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] w = line.split("\\s+");
            if (w[0].equals("locale")) {
                phone.locale(w[1]);
                continue;
            }
            if (w[0].equals("pref")) {
                phone.pref("prefs", w[1], w[2]);
                continue;
            }
            if (!started) {
                phone.start();
                started = true;
            }
            switch (w[0]) {
                case "wait":
                    phone.waitSeconds(Float.parseFloat(w[1]));
                    break;
                case "tap":
                    phone.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                    break;
                case "drag":
                    phone.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
                            Float.parseFloat(w[4]), Float.parseFloat(w[5]));
                    break;
                case "key":
                    phone.key(w[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_Q);
                    break;
                case "shot":
                    phone.shot(w[1]);
                    break;
                case "leave":
                    phone.leave();
                    break;
                case "return":
                    phone.comeBack();
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + line);
            }
            print(phone, line);
        }
    }

    private static void print(Phone phone, String line) throws Exception {
        Object scene = phone.listener().getClass().getMethod("getScene").invoke(phone.listener());
        StringBuilder out = new StringBuilder(line);
        out.append(" | scene ").append(scene == null ? "none" : scene.getClass().getSimpleName());
        out.append(" | finishing ").append(phone.activity().isFinishing());
        List<Intent> intents = phone.startedActivities();
        for (Intent intent : intents) {
            out.append(" | started ").append(intent.getAction()).append(' ').append(intent.getDataString());
        }
        if (!InterstitialAd.EVENTS.isEmpty()) {
            out.append(" | ads ").append(InterstitialAd.EVENTS);
            InterstitialAd.EVENTS.clear();
        }
        System.out.println(out);
    }
}
