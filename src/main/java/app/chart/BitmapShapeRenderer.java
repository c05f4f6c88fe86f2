/*
 * Draws each scatter point as one bitmap, rotated by an angle read from the entry's data.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BitmapShapeRenderer implements IShapeRenderer {
    private final Bitmap bitmap;

    public BitmapShapeRenderer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    @Override
    public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler, Entry entry, float x, float y, Paint renderPaint) {
        // Entries with a y of 0 are not drawn.
        if(entry == null || (entry != null && entry.getY() == 0))
            return;

        // The entry's data must be a Float; the angle is reduced modulo 360, so 450 becomes 90.
        float rotationAngle = ((float)entry.getData()) % 360;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);
        Bitmap rotatedBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // The rotated bitmap is centered horizontally on x, with its top edge at y.
        c.drawBitmap(rotatedBmp, x - (rotatedBmp.getWidth() / 2), y, renderPaint);
    }
}
