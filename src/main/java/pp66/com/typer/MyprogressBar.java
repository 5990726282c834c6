/*
 * A ProgressBar that draws its current percentage over the bar in centred white 12dp text.
 */
package pp66.com.typer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import pp66.com.utils.DensityUtil;

/**
 * 下载进度条, 中间显示百分比
 */
public class MyprogressBar extends ProgressBar {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyprogressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtil.dip2px(context, 12));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer math truncates: progress 37 of max 100 gives "37%", and progress 2 of max 3
		// gives "66%".
		String text = getProgress() * 100 / getMax() + "%";
		// Ascent is negative, so subtracting ascent and descent places the baseline to centre the
		// glyphs vertically.
		canvas.drawText(text, getWidth() / 2, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
	}
}
