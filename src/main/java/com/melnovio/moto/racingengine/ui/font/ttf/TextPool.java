package com.melnovio.moto.racingengine.ui.font.ttf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melnovio.moto.racingengine.scene.flat.SimpleRenderer;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.ui.font.ttf.frame.DrawableText;
import com.melnovio.moto.racingengine.ui.font.ttf.frame.PlainText;
import com.melnovio.moto.racingengine.ui.font.ttf.listeners.DataSource;
import com.melnovio.moto.racingengine.ui.font.ttf.util.ITextureMapper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Paints TrueType texts with Canvas and Paint into rectangles (slots) of one shared buffer
 * texture, and gives each text a quad showing its slot. Slots are packed in rows and never freed
 * one by one: when the texture is full, or after resign() (the GL texture's content is gone once
 * the context is lost), all slots are dropped and the time stamp changes, so every text sees it
 * is expired and paints itself again on its next draw.
 */
public class TextPool extends DataSource {

	private static final int PADDING = 1;

	private final Texture _texture;
	private final ITextureMapper _mapper;
	private final int _poolWidth;
	private final int _poolHeight;

	private final HashMap<String, Typeface> _fonts = new HashMap<String, Typeface>();
	private final HashMap<DrawableText<?>, int[]> _slots = new HashMap<DrawableText<?>, int[]>();
	private final Paint _paint = new Paint();

	/**
	 * Stamp the slots belong to; slots of an older stamp are void.
	 */
	private long _slotStamp;
	private int _rowX;
	private int _rowY;
	private int _rowHeight;

	public TextPool(Texture texture) {
		super(0);
		_texture = texture;
		_mapper = texture;
		_poolWidth = texture.getWidth();
		_poolHeight = texture.getHeight();
		_paint.setAntiAlias(true);
		_slotStamp = getTimeStamp();
	}

	public synchronized void addFont(String name, Typeface typeface) {
		_fonts.put(name, typeface);
	}

	/**
	 * Makes every slot void (they are dropped on the next load). The new stamp is always later
	 * than the old one, even within the same millisecond, so no text misses the change.
	 */
	@Override
	public synchronized void resign() {
		setTimeStamp(Math.max(System.currentTimeMillis(), getTimeStamp() + 1));
	}

	/**
	 * A one-line text in one style, sized at once.
	 */
	public PlainText getPlainText(FontStyle style, String text) {
		PlainText plainText = new PlainText(this, _texture, style, new ParsedStyle());
		plainText.setText(text);
		return plainText;
	}

	/**
	 * Markup is not read: the whole text is one run in the style.
	 */
	public void parseSimple(FontStyle style, String text, ParsedStyle result) {
		result.set(style, text);
	}

	/**
	 * True once after each change of the pool's stamp, for each text.
	 */
	public boolean isDirty(DrawableText<?> text) {
		return text.isExpired(this);
	}

	/**
	 * Gives the text the size its style measures to, its quad centred on its origin.
	 */
	public synchronized void calcSize(DrawableText<?> text, ParsedStyle style) {
		Layout layout = measure(style, text.getDrawPreffer());
		text.setSize(layout.width, layout.height, layout.width / 2f, layout.height / 2f);
	}

	/**
	 * Paints the text into its slot, keeping the slot it has when the text still fits, then hands
	 * the text its quad and size.
	 */
	public synchronized void load(DrawableText<?> text, ParsedStyle style, GL10 gl) {
		if (_slotStamp != getTimeStamp()) {
			dropSlots();
		}
		Layout layout = measure(style, text.getDrawPreffer());
		int width = Math.min(_poolWidth, Math.max(1, (int) Math.ceil(layout.width)));
		int height = Math.min(_poolHeight, Math.max(1, (int) Math.ceil(layout.height)));

		int[] slot = _slots.get(text);
		if (slot == null || slot[2] < width || slot[3] < height) {
			slot = allocate(width, height);
			if (slot == null) {
				resign();
				dropSlots();
				slot = allocate(width, height);
			}
			_slots.put(text, slot);
		}
		paint(layout, slot, gl);
		bindQuad(text, slot, width, height);
		text.setSize(width, height, width / 2f, height / 2f);
		text.setPoolts(getTimeStamp());
	}

	/**
	 * A changed text of fixed style: painted again like load, in place when it fits.
	 */
	public void rebind(DrawableText<?> text, RepaintStyle style, GL10 gl) {
		load(text, style, gl);
	}

	private void dropSlots() {
		_slots.clear();
		_rowX = 0;
		_rowY = 0;
		_rowHeight = 0;
		_slotStamp = getTimeStamp();
	}

	/**
	 * Next free rectangle {x, y, width, height} in picture pixels (y down), or null when full.
	 */
	private int[] allocate(int width, int height) {
		if (_rowX + width > _poolWidth) {
			_rowX = 0;
			_rowY += _rowHeight;
			_rowHeight = 0;
		}
		if (_rowY + height > _poolHeight) {
			return null;
		}
		int[] slot = { _rowX, _rowY, width, height };
		_rowX += width + PADDING;
		_rowHeight = Math.max(_rowHeight, height + PADDING);
		return slot;
	}

	/**
	 * Paints the whole slot, so what an earlier, longer text left there is cleared, and uploads
	 * it into the buffer texture.
	 */
	private void paint(Layout layout, int[] slot, GL10 gl) {
		Bitmap bitmap = Bitmap.createBitmap(slot[2], slot[3], Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		float y = 0;
		for (Line line : layout.lines) {
			float x = (layout.width - line.width) * layout.align;
			float baseline = y + line.ascent;
			for (int i = 0; i < line.texts.size(); i++) {
				FontStyle style = line.styles.get(i);
				String part = line.texts.get(i);
				applyStyle(style);
				canvas.drawText(part, x, baseline, _paint);
				x += _paint.measureText(part);
			}
			y += line.ascent + line.descent;
		}
		ByteBuffer pixels = ByteBuffer.allocateDirect(slot[2] * slot[3] * 4).order(ByteOrder.nativeOrder());
		bitmap.copyPixelsToBuffer(pixels);
		pixels.position(0);
		bitmap.recycle();

		SimpleRenderer.getInstance().bindTexture(_texture);
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, slot[0], slot[1], slot[2], slot[3], GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, pixels);
	}

	/**
	 * Two triangles centred on (0, 0) showing the painted part of the slot.
	 */
	private void bindQuad(DrawableText<?> text, int[] slot, int width, int height) {
		float left = -width / 2f;
		float bottom = -height / 2f;
		float right = left + width;
		float top = bottom + height;
		float u0 = _mapper.getPicX(slot[0]);
		float u1 = _mapper.getPicX(slot[0] + width);
		float v0 = _mapper.getPicY(slot[1]);
		float v1 = _mapper.getPicY(slot[1] + height);

		float[] vertices = { left, bottom, 0, right, bottom, 0, right, top, 0,
				left, bottom, 0, right, top, 0, left, top, 0 };
		float[] uvs = { u0, v1, u1, v1, u1, v0, u0, v1, u1, v0, u0, v0 };
		ByteBuffer vf = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder());
		vf.asFloatBuffer().put(vertices);
		ByteBuffer tf = ByteBuffer.allocateDirect(uvs.length * 4).order(ByteOrder.nativeOrder());
		tf.asFloatBuffer().put(uvs);
		text.rebind(tf, vf, 6);
	}

	private void applyStyle(FontStyle style) {
		Typeface typeface = _fonts.get(style.getFontName());
		_paint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
		_paint.setTextSize(style.getSize());
		_paint.setFakeBoldText(style.isBold());
		_paint.setColor(style.getColor());
	}

	/**
	 * Cuts the runs into lines (at '\n' when the preference wraps) and measures each.
	 */
	private Layout measure(ParsedStyle style, DrawPrefference prefference) {
		Layout layout = new Layout();
		layout.align = prefference.getAlign();
		Line line = new Line();
		layout.lines.add(line);
		for (int r = 0; r < style._texts.length; r++) {
			String[] parts = prefference.isLineWrap() ? style._texts[r].split("\n", -1)
					: new String[] { style._texts[r].replace("\n", "") };
			for (int p = 0; p < parts.length; p++) {
				if (p > 0) {
					line = new Line();
					layout.lines.add(line);
				}
				applyStyle(style._styles[r]);
				Paint.FontMetrics metrics = _paint.getFontMetrics();
				line.ascent = Math.max(line.ascent, -metrics.ascent);
				line.descent = Math.max(line.descent, metrics.descent);
				line.width += _paint.measureText(parts[p]);
				line.styles.add(style._styles[r]);
				line.texts.add(parts[p]);
			}
		}
		float width = 0;
		float height = 0;
		for (Line l : layout.lines) {
			width = Math.max(width, l.width);
			height += l.ascent + l.descent;
		}
		// Whole pixels, so the quad shows its slot's pixels unscaled.
		layout.width = (float) Math.ceil(width);
		layout.height = (float) Math.ceil(height);
		return layout;
	}

	private static class Line {
		final ArrayList<FontStyle> styles = new ArrayList<FontStyle>();
		final ArrayList<String> texts = new ArrayList<String>();
		float width;
		float ascent;
		float descent;
	}

	private static class Layout {
		final ArrayList<Line> lines = new ArrayList<Line>();
		float width;
		float height;
		float align;
	}
}
