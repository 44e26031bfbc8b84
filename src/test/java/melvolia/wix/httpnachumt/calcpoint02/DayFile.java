/*
 * Seeds and reads the app-private file "fn" through the Robolectric application context, so tests
 * can set up or check the records the activities keep. It also formats today's date as dd.MM.yyyy
 * so tests can compare it. Writes and reads both use UTF-8.
 */
package melvolia.wix.httpnachumt.calcpoint02;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The private file "fn" that both screens share, and today's date as both screens write it. */
final class DayFile {

    private DayFile() {
    }

    static void write(String records) throws IOException {
        // MODE_PRIVATE replaces the file's contents instead of appending, so each write sets the
        // whole day.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("fn", Context.MODE_PRIVATE)) {
            out.write(records.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String read() throws IOException {
        // openFileInput throws FileNotFoundException if nothing has written "fn" yet.
        return new String(RuntimeEnvironment.getApplication().openFileInput("fn").readAllBytes(), StandardCharsets.UTF_8);
    }

    static String today() {
        // Formats with the default locale, so the digits follow the locale the test runs in.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
    }
}
