package app.dispatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The loupe of the cut-out screen: while a finger edits, a magnified disc of the picture (drawn
 * with shaderPaint, which CropEraseView centres on the touch point) sits in the top left or top
 * right corner, with the brush outline of the given radius at its centre.
 */
public final class ZoomPreviewView extends View {

    public boolean touching;
    public boolean leftSide = true;
    public Paint shaderPaint;
    public int radius;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZoomPreviewView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setColor(Color.RED);
        brushPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!touching || shaderPaint == null) {
            return;
        }
        // CropEraseView maps the touch point to 75 dp from the top and from the chosen edge.
        float centre = DensityUtils.dpToPx(getContext(), 75);
        float cx = leftSide ? centre : getWidth() - centre;
        float discRadius = DensityUtils.dpToPx(getContext(), 70);
        canvas.drawCircle(cx, centre, discRadius, shaderPaint);
        canvas.drawCircle(cx, centre, discRadius, borderPaint);
        canvas.drawCircle(cx, centre, radius, brushPaint);
    }
}
