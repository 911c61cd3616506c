/*
 * Runs an animated journal screen whose every frame first calls update with a capped time step and
 * then draws. update advances the open/close phase, the page turn, the detail card, the inking of
 * unread entries and the blown-away pages. Page content comes from a JournalPages book, rebuilt
 * when ClientJournal's version changes or the search query changes. A spread holds pages 2*spread
 * and 2*spread+1, and turns are target spreads queued in flipQueue and consumed one Flip at a
 * time. Most drawing happens in book pixels, under a pose translated to originX/originY and scaled
 * by scale.
 */
package torrivel.client.journal;

import torrivel.client.ReshuffleHud;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalEntry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.jspecify.annotations.Nullable;

// The shuffle journal: a book that slides in and swings open, pages that
// flip one at a time, and loose pages that blow away when the journal is
// wiped.
public final class JournalScreen extends Screen {

	/* Book layout, in book pixels. */
	private static final int SPINE = 156;
	/**
	 * Both pages span PAGE_TOP..PAGE_TOP+PAGE_H vertically; cornerZone and computeHover use the
	 * same band as their hit range.
	 */
	private static final int PAGE_TOP = 7;
	/**
	 * The left page starts here and the right page starts at SPINE, so 8 + 148 = 156 puts the left
	 * page's outer content right up to the spine.
	 */
	private static final int LEFT_PAGE_X = 8;
	private static final int PAGE_W = 148;
	private static final int PAGE_H = 200;
	/**
	 * The open case is two SPINE-wide halves: 2 * 156 = 312.
	 */
	private static final int CASE_W = 312;
	private static final int CASE_H = 214;
	/* Room above the book for the ribbons. */
	private static final int RIBBON_ROOM = 18;
	/* Room for the candle and inkwell on the left and the watch on the
	   right. */
	private static final int LEFT_PROPS_W = 66;
	/**
	 * The prop widths are added to CASE_W in init to find the width the whole layout needs on
	 * screen.
	 */
	private static final int RIGHT_PROPS_W = 76;
	/**
	 * The search plaque's top in book pixels; layoutSearchBox puts the edit box 7 pixels lower,
	 * level with the "Search:" label.
	 */
	private static final int SEARCH_Y = 220;
	/**
	 * The total height init fits on screen, measured from the ribbons down past the search plaque.
	 */
	private static final int LAYOUT_H = 260;
	/**
	 * Entry rows start at page y 29 and are 31 tall; drawChapter, drawSearchResults and
	 * computeHover all use these values, so they must change together.
	 */
	private static final int ROW_TOP = 29;
	private static final int ROW_H = 31;
	/**
	 * drawFlap splits a turning leaf into this many strips, each drawn under its own scissor and
	 * pose.
	 */
	private static final int STRIPS = 36;
	/**
	 * Ribbon i sits at x = 16 + 26 * i and is 12 wide, both when drawn and when hit-tested.
	 */
	private static final int RIBBON_STEP = 26;
	private static final int RIBBON_FIRST_X = 16;

	/**
	 * Durations in seconds, since frameDelta returns seconds. Opening takes SLIDE_IN + SWING_OPEN
	 * = 0.85 s and closing takes SWING_CLOSE + SLIDE_OUT = 0.70 s.
	 */
	private static final float SLIDE_IN = 0.30F;
	private static final float SWING_OPEN = 0.55F;
	private static final float SWING_CLOSE = 0.45F;
	private static final float SLIDE_OUT = 0.25F;
	/**
	 * Time for a single page turn; updateFlip moves t by dt / duration each frame.
	 */
	private static final float FLIP_TIME = 0.30F;
	/**
	 * Per-step time used when jumpTo riffles across several spreads.
	 */
	private static final float RIFFLE_TIME = 0.085F;
	/**
	 * A jump of any distance takes at most this many flips; queueRiffle spaces them evenly.
	 */
	private static final int MAX_RIFFLE = 7;
	/**
	 * An entry is revealed over INK_TIME seconds and then marked read. INK_GAP is the least time
	 * between starting two entries.
	 */
	private static final float INK_TIME = 0.55F;
	private static final float INK_GAP = 0.30F;
	/**
	 * Seconds for the detail card to slide fully in or out.
	 */
	private static final float CARD_TIME = 0.28F;
	/**
	 * The flip progress a hovered corner lifts the leaf to. It is also the starting target of a
	 * flip grabbed by the mouse.
	 */
	private static final float PEEK = 0.13F;

	/**
	 * Static, so it outlives the screen: removed saves the spread, and the first init of the next
	 * screen restores it.
	 */
	private static int lastSpread;

	/**
	 * OPENING slides the closed book in and swings the cover. OPEN accepts input. CLOSING swings
	 * the cover shut and slides the book out before the screen really closes.
	 */
	private enum Phase {
		OPENING,
		OPEN,
		CLOSING
	}

	private Phase phase = Phase.OPENING;
	/**
	 * Seconds since the current phase began; reset whenever the phase changes.
	 */
	private float phaseTime;
	/**
	 * Whether the landing thump of the current phase has played. It keeps the sound to once per
	 * phase and is reset in onClose.
	 */
	private boolean thumped;
	/**
	 * Zero until the first frame. init also reads it to tell the first init apart from a later one
	 * on resize.
	 */
	private long lastFrameNanos;
	/**
	 * Seconds accumulated from frame deltas since the screen opened. It drives the flicker, the
	 * flame frames, the ink timing and the feather's bob.
	 */
	private float clock;

	/**
	 * Starts as an empty book; init's forced rebuild replaces it. The version -1 makes the first
	 * unforced check see a change.
	 */
	private JournalPages book = JournalPages.book(List.of());
	private int bookVersion = -1;
	/**
	 * The wipe count already acted on; update compares it with ClientJournal.wipes() to start
	 * blowPagesAway.
	 */
	private int wipesSeen;

	private String query = "";
	/**
	 * The spread the unfiltered book showed when a search began, restored when the query is
	 * cleared.
	 */
	private int spreadBeforeSearch;
	private int spread;
	/**
	 * At most one turn animates at a time; null means both pages of spread are drawn static.
	 */
	private @Nullable Flip flip;
	/**
	 * Target spreads waiting to be turned to, taken in order by updateFlip only when no flip is
	 * running.
	 */
	private final ArrayDeque<Integer> flipQueue = new ArrayDeque<>();
	/**
	 * Duration given to every flip built from the queue. queueRiffle and turn set it, so one value
	 * covers the whole queue.
	 */
	private float queuedFlipTime = FLIP_TIME;
	/**
	 * Where a corner drag started; mouseReleased compares against it to treat a near-stationary
	 * press as a click.
	 */
	private double dragStartX;
	private double dragStartY;

	/**
	 * Entry key to the clock time its inking started. Presence means the entry is being written;
	 * updateInk removes it when done.
	 */
	private final Map<String, Float> inkStart = new LinkedHashMap<>();
	/**
	 * Starts well in the past, so the first entry starts inking without waiting INK_GAP.
	 */
	private float lastInkStart = -10F;
	/**
	 * The entry shown on the detail card. cardT runs 0..1 as the card slides in, and cardClosing
	 * reverses it.
	 */
	private @Nullable JournalEntry card;
	private float cardT;
	private boolean cardClosing;

	private final List<LoosePage> loosePages = new ArrayList<>();

	/**
	 * scale never exceeds 1. originX/originY is the screen position of book pixel (0,0), the
	 * case's top-left.
	 */
	private float scale = 1F;
	private float originX;
	private float originY;

	/**
	 * Recreated on every init.
	 */
	private EditBox searchBox;

	/**
	 * Hover state, reset and recomputed each frame by computeHover and read by the click handlers
	 * and drawTooltips.
	 */
	private @Nullable JournalEntry hoveredEntry;
	private boolean hoveredResultIcon;
	private boolean hoveredSourceIcon;
	private int hoveredRibbon = -1;
	private @Nullable JournalCategory hoveredContents;

	/**
	 * Sketch indices from JournalSecrets.pick, one per slot; hoveredSecret is a slot number, not a
	 * sketch index.
	 */
	private int[] secrets = JournalSecrets.pick();
	private int hoveredSecret = -1;

	/* Icons drawn while a flap strip is scaled collect here and paint
	   afterwards, upright; only icons whose center lies in the strip's
	   texture range are kept. */
	private boolean deferIcons;
	/**
	 * The panel u range of the strip being drawn; icon keeps an icon only when its center falls in
	 * [iconU0, iconU1).
	 */
	private float iconU0;
	private float iconU1;
	private final List<DeferredIcon> deferredIcons = new ArrayList<>();
	/**
	 * The u range of the panel content being drawn, read by visible(). drawPanelContent narrows it
	 * and then restores it.
	 */
	private float clipA;
	private float clipB = PAGE_W;

	/**
	 * A screen-space position and scale taken from the strip's pose when the icon was collected.
	 */
	private record DeferredIcon(float x, float y, float scale, IconDraw draw) {}

	private @FunctionalInterface interface IconDraw {
		void draw(GuiGraphicsExtractor g, int x, int y);
	}

	/** A turn in progress between page panels; t is 0..1 as the leaf swings. */
	private static final class Flip {
		/**
		 * from and to are spread indices. t is the current progress and target is where updateFlip
		 * moves it. dragging hands t to the mouse, and peek marks a hover preview rather than a
		 * real turn.
		 */
		final int from;
		final int to;
		final float duration;
		float t;
		float target;
		boolean dragging;
		boolean peek;

		Flip(int from, int to, float duration, float target) {
			this.from = from;
			this.to = to;
			this.duration = duration;
			this.target = target;
		}

		/**
		 * Forward turns move the right-hand leaf toward the left; backward turns move the
		 * left-hand leaf.
		 */
		boolean forward() {
			return to > from;
		}
	}

	/**
	 * state holds x and y in screen pixels, x and y velocity, rotation in radians, and age in
	 * seconds, in that order. spin is in radians per second.
	 */
	private record LoosePage(float[] state, float spin, float scale, boolean left) {}

	/**
	 * Records the wipe count at construction, so only wipes that happen while the screen is open
	 * blow pages away.
	 */
	public JournalScreen() {
		super(Component.literal("Shuffle Journal"));
		this.wipesSeen = ClientJournal.wipes();
	}

	@Override
	protected void init() {
		/* Fit the open-case footprint, props and all. */
		float needW = CASE_W + LEFT_PROPS_W + RIGHT_PROPS_W + 4F;
		// Fit the layout to the screen, never enlarging it. needW = 312 + 66 + 76 + 4 = 458, so a
		// 400x240 screen gives min(396/458, 234/260) = min(0.865, 0.9) = 0.865.
		this.scale = Math.min(1F, Math.min((width - 4F) / needW, (height - 6F) / LAYOUT_H));
		// Centers the case plus both prop areas horizontally, then shifts right by the left props,
		// so originX is where the case itself begins.
		this.originX = (width - (CASE_W + LEFT_PROPS_W + RIGHT_PROPS_W) * scale) / 2F + LEFT_PROPS_W * scale;
		// Centers LAYOUT_H vertically and drops the case by the ribbon room, so ribbons drawn at
		// negative y still fall inside the layout.
		this.originY = (height - LAYOUT_H * scale) / 2F + RIBBON_ROOM * scale;

		// init runs again on resize, so the old box's text is carried into the new one.
		String previous = searchBox == null ? "" : searchBox.getValue();
		this.searchBox = new EditBox(this.font, 0, 0, 96, 10, Component.literal("Search the journal"));
		this.searchBox.setBordered(false);
		this.searchBox.setTextShadow(false);
		this.searchBox.setTextColor(JournalArt.INK);
		this.searchBox.setMaxLength(40);
		this.searchBox.setHint(Component.literal("elytra, gravel...").withColor(0x8A7A62));
		// The text is restored before the responder is attached, so restoring it does not run
		// onSearch again.
		this.searchBox.setValue(previous);
		this.searchBox.setResponder(this::onSearch);
		this.addWidget(this.searchBox);
		layoutSearchBox();

		// Sketches are picked afresh on every init, including resizes.
		this.secrets = JournalSecrets.pick();

		rebuild(true);
		// Only the first init restores the saved spread. Later inits come from a resize and keep
		// the spread already in view.
		if (lastFrameNanos == 0L) {
			spread = Mth.clamp(lastSpread, 0, book.spreads() - 1);
		}
	}

	/** Whether the props left of the book fit on screen. */
	private boolean leftPropsFit() {
		// The props occupy the 66 * scale pixels left of originX; the half-pixel slack absorbs
		// float rounding at an exact fit.
		return originX - LEFT_PROPS_W * scale >= -0.5F;
	}

	private boolean watchFits() {
		// The same test for the right side, where the watch and right-hand sketches sit past the
		// case.
		return originX + (CASE_W + RIGHT_PROPS_W) * scale <= width + 0.5F;
	}

	private float flicker() {
		// Two out-of-step sines around 0.85 keep the value between 0.70 and 1.00, so the candle
		// never fully dims.
		return 0.85F + 0.10F * (float) Math.sin(clock * 11F) + 0.05F * (float) Math.sin(clock * 23F + 1.3F);
	}

	/** Where a secret sketch slot sits: slot 0 left of the book, the others
	    on the right, each only when that side fits on screen. */
	private int @Nullable [] secretSlot(int slot) {
		// Returns book-pixel coordinates. Slot 0 goes left of the book at (-56, 36). Slot 1 goes
		// to (338, 2) and any later slot to (338, 156). A slot whose side is off screen returns
		// null and is neither drawn nor hoverable.
		if (slot == 0) {
			return leftPropsFit() ? new int[] {-56, 36} : null;
		}
		if (!watchFits()) {
			return null;
		}
		return new int[] {CASE_W + 26, slot == 1 ? 2 : SPINE};
	}

	private void layoutSearchBox() {
		// Converts the plaque's book position to screen pixels, because the edit box is drawn and
		// hit-tested outside the scaled pose.
		int x = Math.round(originX + (SPINE - 25F) * scale);
		int y = Math.round(originY + (SEARCH_Y + 7F) * scale);
		searchBox.setX(x);
		searchBox.setY(y);
		searchBox.setWidth(Math.max(40, Math.round(92F * scale)));
	}

	/**
	 * An unforced rebuild happens only when ClientJournal's version moved. Any rebuild clamps
	 * spread, because the new book may have fewer spreads.
	 */
	private void rebuild(boolean force) {
		if (!force && bookVersion == ClientJournal.version()) {
			return;
		}
		this.bookVersion = ClientJournal.version();
		this.book = query.isBlank()
				? JournalPages.book(ClientJournal.entries())
				: JournalPages.search(ClientJournal.entries(), query);
		this.spread = Mth.clamp(spread, 0, book.spreads() - 1);
	}

	/**
	 * Any change to the query drops pending turns, because their spread numbers refer to the book
	 * being replaced.
	 */
	private void onSearch(String value) {
		boolean wasSearching = !query.isBlank();
		this.query = value;
		this.flip = null;
		this.flipQueue.clear();
		// The spread is saved only when a search begins, so typing further letters does not
		// overwrite it with a results spread.
		if (!wasSearching && !value.isBlank()) {
			this.spreadBeforeSearch = spread;
		}
		rebuild(true);
		// Results always open at spread 0; clearing the query returns to the saved spread, clamped
		// to the rebuilt book.
		this.spread = value.isBlank() ? Mth.clamp(spreadBeforeSearch, 0, book.spreads() - 1) : 0;
	}

	@Override
	public void removed() {
		// Only an unfiltered spread is kept for the next screen, since a results spread numbers a
		// different book.
		if (query.isBlank()) {
			lastSpread = this.spread;
		}
	}

	private float frameDelta() {
		long now = System.nanoTime();
		// The first frame gets 0, and later deltas are capped at 0.1 s. A 2 s stall therefore
		// advances the animations by only 0.1 s instead of finishing them in one jump.
		float dt = lastFrameNanos == 0L ? 0F : Math.min(0.1F, (now - lastFrameNanos) / 1_000_000_000F);
		lastFrameNanos = now;
		return dt;
	}

	private void update(float dt) {
		clock += dt;
		phaseTime += dt;
		// Picks up entries added while the screen is open.
		rebuild(false);

		if (ClientJournal.wipes() != wipesSeen) {
			wipesSeen = ClientJournal.wipes();
			blowPagesAway();
		}

		switch (phase) {
			// The thump plays once, as the slide-in ends. The phase turns OPEN at 0.30 + 0.55 =
			// 0.85 s.
			case OPENING -> {
				if (!thumped && phaseTime >= SLIDE_IN) {
					thumped = true;
					sound(SoundEvents.BOOK_PUT, 0.9F, 0.8F);
					sound(SoundEvents.BOOK_PAGE_TURN, 0.7F, 0.9F);
				}
				if (phaseTime >= SLIDE_IN + SWING_OPEN) {
					phase = Phase.OPEN;
					phaseTime = 0F;
					sound(SoundEvents.BOOK_PUT, 1.1F, 0.4F);
				}
			}
			case CLOSING -> {
				// The closing thump plays as the cover lands. After a further SLIDE_OUT the screen
				// really closes, and the return skips the remaining updates for the closed screen.
				if (!thumped && phaseTime >= SWING_CLOSE) {
					thumped = true;
					sound(SoundEvents.BOOK_PUT, 0.75F, 1.0F);
				}
				if (phaseTime >= SWING_CLOSE + SLIDE_OUT) {
					super.onClose();
					return;
				}
			}
			default -> {
			}
		}

		updateFlip(dt);
		updateCard(dt);
		updateInk();
		updateLoosePages(dt);
	}

	private void updateFlip(float dt) {
		// A queued target becomes a flip only when none is running. A target equal to the current
		// spread or outside the book is dropped, and the next one is taken on a later frame.
		if (flip == null && !flipQueue.isEmpty()) {
			int to = flipQueue.poll();
			if (to != this.spread && to >= 0 && to < book.spreads()) {
				this.flip = new Flip(this.spread, to, queuedFlipTime, 1F);
				pageSound();
			}
		}
		Flip current = this.flip;
		// While dragging, mouseDragged sets t directly, so no easing happens here.
		if (current == null || current.dragging) {
			return;
		}
		// With FLIP_TIME 0.30 and a 16 ms frame, t moves about 0.053 per frame, so a turn takes
		// about 19 frames.
		float step = dt / current.duration;
		if (current.t < current.target) {
			current.t = Math.min(current.target, current.t + step);
		} else if (current.t > current.target) {
			current.t = Math.max(current.target, current.t - step);
		}
		// Reaching 1 commits the turn by moving spread. Falling back to 0, after a released peek
		// or a short drag, just discards the flip.
		if (current.t >= 1F && current.target >= 1F) {
			this.spread = current.to;
			this.flip = null;
		} else if (current.t <= 0F && current.target <= 0F) {
			this.flip = null;
		}
	}

	private void updateCard(float dt) {
		if (card == null) {
			return;
		}
		// cardT climbs over CARD_TIME seconds, and descends the same way while closing. The card
		// is cleared only at 0, so drawCard can animate it out.
		cardT = Mth.clamp(cardT + (cardClosing ? -dt : dt) / CARD_TIME, 0F, 1F);
		if (cardClosing && cardT <= 0F) {
			card = null;
			cardClosing = false;
		}
	}

	/** Starts inking the next unread entry on the visible pages. */
	private void updateInk() {
		// Entries whose ink has run INK_TIME seconds are marked read and removed from inkStart.
		inkStart.entrySet().removeIf(started -> {
			if (clock - started.getValue() >= INK_TIME) {
				ClientJournal.markRead(started.getKey());
				return true;
			}
			return false;
		});

		// New inking starts only on an open, still spread with no card, and at least INK_GAP
		// seconds after the last start.
		if (phase != Phase.OPEN || flip != null || card != null || clock - lastInkStart < INK_GAP) {
			return;
		}
		// Scans the left page and then the right, and starts at most one entry per call, so
		// entries are written one after another in reading order.
		for (int index = spread * 2; index <= spread * 2 + 1; index++) {
			for (JournalEntry entry : entriesOn(book.page(index))) {
				if (ClientJournal.isUnread(entry.key()) && !inkStart.containsKey(entry.key())) {
					inkStart.put(entry.key(), clock);
					lastInkStart = clock;
					// The pitch steps with order % 5, from 1.15 up to 1.39.
					sound(SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, 1.15F + 0.06F * (entry.order() % 5), 0.45F);
					return;
				}
			}
		}
	}

	/**
	 * Only chapter and search-result pages carry entries; any other page kind gives an empty list.
	 */
	private List<JournalEntry> entriesOn(JournalPages.Page page) {
		return switch (page) {
			case JournalPages.Chapter chapter -> chapter.entries();
			case JournalPages.SearchResults results -> results.entries();
			default -> List.of();
		};
	}

	/* --- pages ---------------------------------------------------------- */

	private void updateLoosePages(float dt) {
		// Pages older than 1.6 s are removed, which is when drawLoosePages' fade reaches zero.
		loosePages.removeIf(loose -> loose.state()[5] > 1.6F);
		for (LoosePage page : loosePages) {
			float[] state = page.state();
			state[2] *= 1F - 0.6F * dt; // air drag
			// Gravity of 260 px/s² pulls downward in screen coordinates. Velocity is updated
			// before position, so each step moves with the new velocity.
			state[3] += 260F * dt;
			state[0] += state[2] * dt;
			state[1] += state[3] * dt;
			state[4] += page.spin() * dt;
			state[5] += dt;
		}
	}

	private void blowPagesAway() {
		// Eighteen pages spawn within ±100 by ±60 book pixels of the book's center. Each flies in
		// a random direction at 160..420 px/s with an extra 220 px/s upward kick.
		Random random = new Random();
		float cx = originX + SPINE * scale;
		float cy = originY + (PAGE_TOP + PAGE_H / 2F) * scale;
		for (int i = 0; i < 18; i++) {
			float angle = (float) (random.nextFloat() * Math.PI * 2);
			float speed = 160F + random.nextFloat() * 260F;
			float[] state = {
					cx + (random.nextFloat() - 0.5F) * 200F * scale,
					cy + (random.nextFloat() - 0.5F) * 120F * scale,
					(float) Math.cos(angle) * speed,
					(float) Math.sin(angle) * speed - 220F,
					random.nextFloat() * 6F,
					0F
			};
			// Spin is within ±4.5 rad/s and size between 0.18 and 0.40 of a page.
			loosePages.add(new LoosePage(state, (random.nextFloat() - 0.5F) * 9F,
					0.18F + random.nextFloat() * 0.22F, random.nextBoolean()));
		}
		// The journal clears itself and riffles back to the first spread.
		this.card = null;
		this.inkStart.clear();
		this.flip = null;
		this.flipQueue.clear();
		rebuild(true);
		// spread is clamped against the rebuilt book before the riffle, so the riffle starts from
		// a spread that exists.
		int from = Mth.clamp(spread, 0, book.spreads() - 1);
		this.spread = from;
		// The riffle back to spread 0 uses 0.068 s steps, a little faster than a normal jump.
		queueRiffle(from, 0, 0.068F);
		for (int i = 0; i < 3; i++) {
			sound(SoundEvents.BOOK_PAGE_TURN, 0.8F + i * 0.25F, 1F);
		}
	}

	/**
	 * Turns and jumps are ignored during the open and close animations and while a card is shown.
	 */
	private boolean busy() {
		return phase != Phase.OPEN || card != null;
	}

	private void turn(int direction) {
		if (busy()) {
			return;
		}
		Flip current = this.flip;
		Integer queued = flipQueue.peekLast();
		// New turns chain from the last queued target, else from the destination of a real flip in
		// progress, else from spread. At spread 2 with 3 queued, another forward press queues 4.
		int base = queued != null ? queued : current != null && current.target >= 1F ? current.to : spread;
		int target = base + direction;
		if (target < 0 || target >= book.spreads()) {
			return;
		}
		// A peek toward the same spread is promoted into the real turn, so the leaf continues from
		// where it is lifted. A peek the other way is dropped.
		if (current != null && current.peek) {
			if (current.to == target) {
				current.peek = false;
				current.target = 1F;
				pageSound();
				return;
			}
			this.flip = null;
		}
		this.queuedFlipTime = FLIP_TIME;
		this.flipQueue.add(target);
	}

	/**
	 * Cancels any turn in progress and riffles from the spread shown now.
	 */
	private void jumpTo(int target) {
		if (busy()) {
			return;
		}
		this.flip = null;
		this.flipQueue.clear();
		queueRiffle(spread, Mth.clamp(target, 0, book.spreads() - 1), RIFFLE_TIME);
	}

	/**
	 * Does nothing when there is no distance, leaving queuedFlipTime unchanged.
	 */
	private void queueRiffle(int from, int to, float stepTime) {
		int distance = to - from;
		if (distance == 0) {
			return;
		}
		int steps = Math.min(Math.abs(distance), MAX_RIFFLE);
		// A one-step move uses the normal turn time; only real riffles use the faster step time.
		this.queuedFlipTime = steps == 1 ? FLIP_TIME : stepTime;
		for (int k = 1; k <= steps; k++) {
			// Targets are spread evenly and rounded. From 0 to 20 the seven steps are 3, 6, 9, 11,
			// 14, 17 and 20, always ending exactly at to.
			flipQueue.add(from + Math.round(distance * (float) k / steps));
		}
	}

	/* --- input ---------------------------------------------------------- */

	private float bookX(double mouseX) {
		// These invert the translate-then-scale of the book pose. They ignore the slide offset,
		// which is zero whenever hover and clicks are handled.
		return (float) ((mouseX - originX) / scale);
	}

	private float bookY(double mouseY) {
		return (float) ((mouseY - originY) / scale);
	}

	/** +1 forward corner, -1 back corner, 0 neither. */
	private int cornerZone(float bx, float by) {
		// The forward corner is book x 278..308 at the right page's outer edge, and the back
		// corner is x 4..34. Each counts only when a spread exists in that direction.
		if (by < PAGE_TOP || by > PAGE_TOP + PAGE_H) {
			return 0;
		}
		if (bx > CASE_W - 34F && bx <= CASE_W - 4F && spread < book.spreads() - 1) {
			return 1;
		}
		if (bx < 34F && bx >= 4F && spread > 0) {
			return -1;
		}
		return 0;
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Escape dismisses an open card first; only a second press closes the journal.
		if (event.isEscape()) {
			if (card != null) {
				this.cardClosing = true;
			} else {
				this.onClose();
			}
			return true;
		}
		boolean typing = searchBox.isFocused();
		// The journal key closes the screen unless the search box has focus, so it can be typed.
		if (!typing && JournalKeys.OPEN.matches(event)) {
			this.onClose();
			return true;
		}
		// Page keys are handled only when not typing and no card is shown.
		if (!typing && card == null) {
			if (event.isLeft() || event.input() == 65) {
				turn(-1);
				return true;
			}
			if (event.isRight() || event.input() == 68) {
				turn(1);
				return true;
			}
		}
		return super.keyPressed(event);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// Clicks are swallowed during the open and close animations.
		if (phase != Phase.OPEN) {
			return true;
		}
		// Any click dismisses an open card and does nothing else.
		if (card != null) {
			this.cardClosing = true;
			return true;
		}
		// Widgets, such as the search box, get the click first.
		if (super.mouseClicked(event, doubleClick)) {
			return true;
		}
		// A click elsewhere takes focus from the search box, so arrow keys turn pages again.
		setFocused(null);
		searchBox.setFocused(false);
		if (event.button() != 0) {
			return false;
		}

		// Ribbons jump straight to a category.
		if (hoveredRibbon >= 0) {
			JournalCategory category = JournalCategory.values()[hoveredRibbon];
			if (!query.isBlank()) {
				// Through the box's responder, onSearch runs synchronously here, so the jump below
				// already uses the rebuilt, unfiltered book.
				searchBox.setValue(""); // clearing the query reloads the book
			}
			sound(SoundEvents.WOOL_PLACE, 1.5F, 0.8F);
			jumpTo(book.spreadOfChapter(category));
			return true;
		}
		if (hoveredContents != null) {
			jumpTo(book.spreadOfChapter(hoveredContents));
			return true;
		}

		float bx = bookX(event.x());
		float by = bookY(event.y());
		int zone = cornerZone(bx, by);
		Flip current = this.flip;
		// A corner can be grabbed only when no flip is running or the running flip is a peek.
		if (zone != 0 && (current == null || current.peek)) {
			// A peek in the same direction is taken over, so the drag continues from its lifted t.
			// Otherwise a new flip toward the neighboring spread is made.
			Flip grabbed = current != null && current.forward() == zone > 0
					? current
					: new Flip(spread, spread + zone, FLIP_TIME, PEEK);
			grabbed.dragging = true;
			grabbed.peek = false;
			this.flip = grabbed;
			this.flipQueue.clear();
			this.dragStartX = event.x();
			this.dragStartY = event.y();
			return true;
		}

		// Entries open a card only on a still spread.
		if (hoveredEntry != null && flip == null) {
			this.card = hoveredEntry;
			this.cardT = 0F;
			this.cardClosing = false;
			sound(SoundEvents.BOOK_PAGE_TURN, 1.6F, 0.6F);
			return true;
		}
		return false;
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		Flip current = this.flip;
		if (current != null && current.dragging) {
			float bx = bookX(event.x());
			// travel is the distance from the turning page's outer edge, which is x 304 for
			// forward turns and 8 for back turns.
			float travel = current.forward() ? CASE_W - 8F - bx : bx - LEFT_PAGE_X;
			// Dragging from 304 to the spine at 156 gives 148 / 296 * 1.15 = 0.575. The floor of
			// 0.02 keeps the held leaf lifted.
			current.t = Mth.clamp(travel / (PAGE_W * 2F) * 1.15F, 0.02F, 1F);
			return true;
		}
		return super.mouseDragged(event, dx, dy);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		Flip current = this.flip;
		if (current != null && current.dragging) {
			current.dragging = false;
			// A press that moved less than 3 pixels counts as a click on the corner.
			boolean click = Math.abs(event.x() - dragStartX) < 3 && Math.abs(event.y() - dragStartY) < 3;
			// A click, or a drag past a third of the turn, completes the turn; anything less falls
			// back. updateFlip then animates to the target.
			current.target = click || current.t > 0.33F ? 1F : 0F;
			if (current.target >= 1F) {
				pageSound();
			}
			return true;
		}
		return super.mouseReleased(event);
	}

	@Override
	public void onClose() {
		// Starts the closing animation instead of closing at once; update calls super.onClose once
		// it finishes. Repeated calls while closing are ignored.
		if (phase == Phase.CLOSING) {
			return;
		}
		if (card != null) {
			this.card = null;
		}
		this.flip = null;
		this.flipQueue.clear();
		setFocused(null);
		this.phase = Phase.CLOSING;
		this.phaseTime = 0F;
		this.thumped = false;
		sound(SoundEvents.BOOK_PAGE_TURN, 0.7F, 0.9F);
	}

	@Override
	public boolean isPauseScreen() {
		return true;
	}

	private void sound(SoundEvent sound, float pitch, float volume) {
		// Plays a UI sound, which is not placed in the world; the arguments are pitch, then
		// volume.
		this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
	}

	private void pageSound() {
		// The pitch varies randomly between 0.9 and 1.15 so repeated turns don't sound identical.
		sound(SoundEvents.BOOK_PAGE_TURN, 0.9F + (float) Math.random() * 0.25F, 1F);
	}

	/* --- drawing -------------------------------------------------------- */

	@Override
	public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		// Tile the desk across the screen, then darken the edges so the book
		// is lit like a stage.
		for (int y = 0; y < height; y += 256) {
			for (int x = 0; x < width; x += 256) {
				JournalArt.blit(g, JournalArt.DESK, x, y, 0F, 0F, 256, 256, 256, 256);
			}
		}
		// Vignette: gradients at top and bottom, fading bands at the sides.
		g.fillGradient(0, 0, width, height / 4, 0x90000000, 0x00000000);
		g.fillGradient(0, height * 3 / 4, width, height, 0x00000000, 0xA0000000);
		int bands = 12;
		for (int i = 0; i < bands; i++) {
			// Band alpha falls from 0x70 at the screen edge to about 9 at the twelfth band. The
			// twelve bands each take width/40, covering 30% of the width from each side.
			int alpha = (int) (0x70 * (1F - i / (float) bands));
			int w = Math.max(1, width / 40);
			g.fill(i * w, 0, (i + 1) * w, height, alpha << 24);
			g.fill(width - (i + 1) * w, 0, width - i * w, height, alpha << 24);
		}
	}

	/**
	 * Drawn in book pixels under the unslid pose, so the props stay put while the book slides.
	 */
	private void drawProps(GuiGraphicsExtractor g) {
		for (int slot = 0; slot < secrets.length; slot++) {
			int[] at = secretSlot(slot);
			if (at != null) {
				JournalSecrets.draw(g, secrets[slot], at[0], at[1]);
			}
		}
		if (leftPropsFit()) {
			int cx = -50;
			int cy = 100;
			float f = flicker();
			// The 64x64 glow texture is stretched to 240x240 around the candle; its alpha follows
			// the flicker.
			g.blit(RenderPipelines.GUI_TEXTURED, JournalArt.GLOW, cx - 104, cy - 112, 0F, 0F, 240, 240, 64, 64, 64, 64,
					JournalArt.withAlpha(0xFFFFB050, 0.16F * f));
			JournalArt.blit(g, JournalArt.CANDLE, cx, cy, 0F, 0F, 32, 56, 32, 56);
			// The flame strip holds 8 frames of 10 pixels, advanced 9 times a second.
			int frame = (int) (clock * 9F) % 8;
			JournalArt.blit(g, JournalArt.FLAME, cx + 11, cy - 8, frame * 10, 0F, 10, 18, 80, 18);
			JournalArt.blit(g, JournalArt.INKWELL, -64, 156, 0F, 0F, 56, 64, 56, 64);
		}
		if (watchFits()) {
			int wx = 296;
			int wy = 60;
			JournalArt.blit(g, JournalArt.WATCH, wx, wy, 0F, 0F, 96, 84, 96, 84);
			long ms = ReshuffleHud.currentRemainingMillis();
			// Both hands count remaining time. The dark hand turns once per 60 minutes and the red
			// hand once per minute. For 90,500 ms the dark hand is at 0.025 of a turn and the red
			// hand at 0.508.
			float minutes = ms / 60000F;
			float seconds = ms / 1000F % 60F;
			hand(g, wx + 64, wy + 46, minutes / 60F, 12, 2, 0xFF1E1A16);
			hand(g, wx + 64, wy + 46, seconds / 60F, 17, 1, 0xFFB02A2A);
			hand(g, wx + 64, wy + 55, ms % 1000L / 1000F, 3, 1, 0xFF3A2A1C); // sub-dial for milliseconds
			g.fill(wx + 63, wy + 45, wx + 66, wy + 48, 0xFFC9A24A);
			String time = JournalArt.time(ms);
			// The label box is 8 pixels wider than the text and is centered under the dial's
			// center at wx + 64.
			int tw = font.width(time) + 8;
			int tx = wx + 64 - tw / 2;
			int ty = wy + 78;
			g.fill(tx + 1, ty + 1, tx + tw + 1, ty + 13, 0x50000000);
			g.fill(tx, ty, tx + tw, ty + 12, 0xFFEADCB6);
			g.outline(tx, ty, tw, 12, 0xFF8A6A3A);
			g.text(font, time, tx + 4, ty + 2, JournalArt.INK, false);
		}
	}

	/** One watch hand, turned by a fraction of a full circle. */
	private void hand(GuiGraphicsExtractor g, int cx, int cy, float turns, int length, int width, int color) {
		// Rotates about the pivot, then fills from length pixels out to 2 pixels behind it.
		// Splitting width as width/2 and width - width/2 keeps even widths centered.
		g.pose().pushMatrix();
		g.pose().translate(cx + 0.5F, cy + 0.5F);
		g.pose().rotate((float) (turns * Math.PI * 2));
		g.fill(-width / 2, -length, width - width / 2, 2, color);
		g.pose().popMatrix();
	}

	/**
	 * Drawn after the book, under the unslid pose, so the warm light lies over the book edge near
	 * the candle.
	 */
	private void drawCandleLight(GuiGraphicsExtractor g) {
		if (!leftPropsFit()) {
			return;
		}
		float f = flicker();
		g.blit(RenderPipelines.GUI_TEXTURED, JournalArt.GLOW, -52, 78, 0F, 0F, 36, 36, 64, 64, 64, 64,
				JournalArt.withAlpha(0xFFFFD27A, 0.55F * f));
		g.blit(RenderPipelines.GUI_TEXTURED, JournalArt.GLOW, -150, -40, 0F, 0F, 300, 300, 64, 64, 64, 64,
				JournalArt.withAlpha(0xFFFFB050, 0.07F * f));
	}

	/**
	 * Calls update before drawing. update can finish the closing animation and close the screen,
	 * which the next check catches.
	 */
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		update(frameDelta());
		// Updating can close the screen; nothing is drawn then.
		if (minecraft.gui.screen() != this) {
			return;
		}

		// Hover is computed before drawing because drawing reads it for highlights and ribbon
		// lengths.
		computeHover(mouseX, mouseY);

		g.pose().pushMatrix();
		g.pose().translate(originX, originY);
		g.pose().scale(scale, scale);
		drawProps(g);
		g.pose().popMatrix();

		// The search box appears only once OPEN, and the card, loose pages and tooltips draw over
		// everything else.
		float slide = slideOffset();
		g.pose().pushMatrix(); // ribbons and book ride the same slide
		g.pose().translate(originX, originY + slide);
		g.pose().scale(scale, scale);
		drawBook(g, mouseX, mouseY);
		g.pose().popMatrix();

		g.pose().pushMatrix(); // the light rides the prop
		g.pose().translate(originX, originY);
		g.pose().scale(scale, scale);
		drawCandleLight(g);
		g.pose().popMatrix();

		if (phase == Phase.OPEN) {
			drawSearch(g, mouseX, mouseY, partialTick);
		}
		if (card != null) {
			drawCard(g);
		}
		drawLoosePages(g);
		drawTooltips(g, mouseX, mouseY);
	}

	private float slideOffset() {
		float travel = height + 40F;
		if (phase == Phase.OPENING && phaseTime < SLIDE_IN) {
			// The slide-in is a cubic ease-out from height + 40 pixels below. Halfway through the
			// slide the offset is 0.125 of the travel.
			float p = phaseTime / SLIDE_IN;
			return (float) Math.pow(1F - p, 3) * travel;
		}
		if (phase == Phase.CLOSING && phaseTime > SWING_CLOSE) {
			// The slide-out starts once the cover has swung shut and accelerates cubically off the
			// bottom.
			float p = Math.min(1F, (phaseTime - SWING_CLOSE) / SLIDE_OUT);
			return p * p * p * travel;
		}
		return 0F;
	}

	/** Cosine ease over 0..1. */
	private static float easeInOut(float t) {
		// Input is clamped first. 0.25 maps to about 0.146 and 0.5 maps to 0.5.
		t = Mth.clamp(t, 0F, 1F);
		return (float) ((1 - Math.cos(Math.PI * t)) / 2);
	}

	private void drawBook(GuiGraphicsExtractor g, int mouseX, int mouseY) {
		// While sliding in, the book is drawn closed. Afterwards the cover swings from the right
		// half over to the left.
		if (phase == Phase.OPENING) {
			if (phaseTime < SLIDE_IN) {
				drawClosedBook(g);
				return;
			}
			// Ribbons only start growing past 60% of the swing, reaching full length at t = 1.
			float t = easeInOut((phaseTime - SLIDE_IN) / SWING_OPEN);
			if (t > 0.6F) {
				drawRibbons(g, (t - 0.6F) / 0.4F);
			}
			drawCaseHalf(g, false); // hidden half under the swinging cover
			drawStaticPage(g, spread * 2 + 1); // right page, already laid down
			drawFlap(g, t, true, JournalArt.COVER_W, 0, CASE_H, this::drawCoverPanel, this::drawLeftCasePanel);
			return;
		}
		if (phase == Phase.CLOSING) {
			if (phaseTime >= SWING_CLOSE) {
				drawClosedBook(g);
				return;
			}
			// Closing mirrors opening: the left half swings back over the right page, and the
			// ribbons retract in the first 40% of the swing.
			float t = easeInOut(phaseTime / SWING_CLOSE);
			if (t < 0.4F) {
				drawRibbons(g, 1F - t / 0.4F);
			}
			drawCaseHalf(g, false);
			drawStaticPage(g, spread * 2 + 1);
			drawFlap(g, t, false, JournalArt.COVER_W, 0, CASE_H, this::drawLeftCasePanel, this::drawCoverPanel);
			return;
		}

		drawRibbons(g, 1F);
		JournalArt.blit(g, JournalArt.CASE, 0, 0, 0F, 0F, CASE_W, CASE_H, CASE_W, CASE_H);

		// With no flip, both pages of the spread are drawn static and interactive.
		Flip current = this.flip;
		if (current == null) {
			drawStaticPage(g, spread * 2);
			drawStaticPage(g, spread * 2 + 1);
			return;
		}

		// Automatic turns are eased, but drags and peeks use raw t, so the leaf tracks the mouse
		// or peek target directly.
		float t = current.dragging ? current.t : easeInOut(current.t);
		if (current.peek || current.dragging) {
			t = current.t;
		}
		int fromSpread = current.from;
		int toSpread = current.to;
		// The static pages are the ones a turn leaves uncovered: the outgoing spread's far page
		// and the incoming spread's near page.
		if (current.forward()) {
			// The right page turns over to show the next left page.
			drawStaticPage(g, 2 * fromSpread);
			drawStaticPage(g, 2 * toSpread + 1);
			drawFlap(g, t, true, PAGE_W, PAGE_TOP, PAGE_H,
					pagePanel(2 * fromSpread + 1), // front of the turning leaf
					pagePanel(2 * toSpread)); // revealed on its back
		} else {
			// The left page turns back to show the previous right page.
			drawStaticPage(g, 2 * toSpread);
			drawStaticPage(g, 2 * fromSpread + 1);
			drawFlap(g, t, false, PAGE_W, PAGE_TOP, PAGE_H,
					pagePanel(2 * fromSpread),
					pagePanel(2 * toSpread + 1));
		}
	}

	private void drawClosedBook(GuiGraphicsExtractor g) {
		// Drop shadow, then the page block's edges around the cover.
		g.fill(SPINE + 3, 5, CASE_W + 3, CASE_H + 5, 0x60000000);
		// The closed book lies over the right half only, x 156..312, with page edges peeking out
		// at the bottom and right.
		g.fill(SPINE + 2, 3, CASE_W + 2, CASE_H + 3, 0xFF2E1A0E);
		g.fill(SPINE + 2, CASE_H - 1, CASE_W, CASE_H + 2, 0xFFD9C8A0);
		g.fill(CASE_W - 1, 4, CASE_W + 2, CASE_H, 0xFFC9B288);
		// The cover lies over the right half.
		g.pose().pushMatrix();
		g.pose().translate(SPINE, 0F);
		JournalArt.blit(g, JournalArt.COVER, 0, 0, 0F, 0F, SPINE, CASE_H, SPINE, CASE_H);
		drawCoverTitle(g);
		g.pose().popMatrix();
	}

	private void drawCaseHalf(GuiGraphicsExtractor g, boolean left) {
		// Passing false draws the right half, whose texture columns start at SPINE.
		int u = left ? 0 : SPINE;
		JournalArt.blit(g, JournalArt.CASE, u, 0, u, 0F, SPINE, CASE_H, CASE_W, CASE_H);
	}

	private void drawStaticPage(GuiGraphicsExtractor g, int index) {
		// Even indices are left pages and odd indices right pages. Only static pages are
		// interactive and show hover highlights.
		boolean left = (index & 1) == 0;
		g.pose().pushMatrix();
		g.pose().translate(left ? LEFT_PAGE_X : SPINE, PAGE_TOP);
		drawPanelContent(g, index, 0F, PAGE_W, true);
		g.pose().popMatrix();
	}

	private Panel pagePanel(int index) {
		// A turning page draws only its u0..u1 columns and never shows hover highlights.
		return (g, u0, u1) -> drawPanelContent(g, index, u0, u1, false);
	}

	private void drawCoverPanel(GuiGraphicsExtractor g, float u0, float u1) {
		// Only the requested cover columns are blitted. The title is drawn whole each time, and
		// drawFlap's scissor keeps only the strip's part.
		int a = Math.max(0, (int) Math.floor(u0));
		int b = Math.min(SPINE, (int) Math.ceil(u1));
		if (b > a) {
			JournalArt.blit(g, JournalArt.COVER, a, 0, a, 0F, b - a, CASE_H, SPINE, CASE_H);
		}
		drawCoverTitle(g);
	}

	private void drawCoverTitle(GuiGraphicsExtractor g) {
		// The title is centered on cover x 81, with a dark copy one pixel down and right as a
		// shadow.
		int cx = 81;
		for (String[] line : new String[][] {{"SHUFFLE", "51"}, {"JOURNAL", "66"}}) {
			Component text = Component.literal(line[0]).withStyle(ChatFormatting.BOLD);
			int x = cx - font.width(text) / 2;
			int y = Integer.parseInt(line[1]);
			g.text(font, text, x + 1, y + 1, 0xFF3A2410, false);
			g.text(font, text, x, y, 0xFFE8C766, false);
		}
	}

	private void drawLeftCasePanel(GuiGraphicsExtractor g, float u0, float u1) {
		int a = Math.max(0, (int) Math.floor(u0));
		int b = Math.min(SPINE, (int) Math.ceil(u1));
		if (b > a) {
			JournalArt.blit(g, JournalArt.CASE, a, 0, a, 0F, b - a, CASE_H, CASE_W, CASE_H);
		}
		g.pose().pushMatrix();
		g.pose().translate(LEFT_PAGE_X, PAGE_TOP);
		// Panel u counts from the case's left edge while page content counts from the page's left
		// edge, hence the LEFT_PAGE_X shift.
		drawPanelContent(g, spread * 2, u0 - LEFT_PAGE_X, u1 - LEFT_PAGE_X, false);
		g.pose().popMatrix();
	}

	private interface Panel {
		void draw(GuiGraphicsExtractor g, float u0, float u1);
	}

	/**
	 * The turning leaf, drawn as STRIPS vertical strips along a curling arc.
	 * Panel u is measured from the hinge edge; the leaf's tilt grows outward
	 * so the free edge leads the turn.
	 */
	private void drawFlap(GuiGraphicsExtractor g, float t, boolean forward, int fw, int fy, int fh,
			Panel front, Panel back) {
		// Each strip's angle is the base turn angle πt plus a curl that peaks mid-turn. The curl
		// grows with the square of the distance from the hinge.
		float base = (float) Math.PI * t;
		// At t = 0.5 the curl adds up to 1.15 rad. The outermost strip's angle is then about 1.571
		// + 1.118 = 2.69 rad, already past upright while the hinge is exactly upright.
		float curl = 1.15F * (float) Math.sin(Math.PI * t);
		float[] x = new float[STRIPS + 1];
		float[] z = new float[STRIPS + 1];
		float[] theta = new float[STRIPS];
		// x and z integrate the strips outward from the hinge: x is horizontal reach from the
		// spine and z is height above the page.
		float dStep = fw / (float) STRIPS;
		for (int i = 0; i < STRIPS; i++) {
			float mid = (i + 0.5F) / STRIPS;
			// The angle is clamped to [0, π] so no strip turns past lying flat on either side.
			theta[i] = Mth.clamp(base + curl * mid * mid, 0F, (float) Math.PI);
			x[i + 1] = x[i] + dStep * (float) Math.cos(theta[i]);
			z[i + 1] = z[i] + dStep * (float) Math.sin(theta[i]);
		}

		float sign = forward ? 1F : -1F;
		float edge = SPINE + sign * x[STRIPS]; // where the free edge sits
		// lift peaks mid-turn and scales the shadow; at t = 0 or 1 the shadow vanishes.
		float lift = (float) Math.sin(Math.PI * Math.min(1F, t));

		// The shadow falls away from the free edge, on whichever side of the
		// spine the edge currently is.
		boolean edgeOnStartSide = x[STRIPS] > 0F;
		// The free edge is still on the starting side while x[STRIPS] is positive; the shadow then
		// extends outward, and after crossing the spine it extends the other way.
		float away = edgeOnStartSide ? sign : -sign;
		// Ten one-pixel columns fade from 0x46 * lift at the edge to nothing.
		for (int i = 0; i < 10; i++) {
			int alpha = (int) (0x46 * lift * (1F - i / 10F));
			int sx = (int) (edge + away * i);
			g.fill(Math.min(sx, sx + (int) away), fy + 2, Math.max(sx, sx + (int) away) + 1,
					fy + fh - 2, alpha << 24);
		}

		for (int i = 0; i < STRIPS; i++) {
			float c = (float) Math.cos(theta[i]);
			// Skipping strips within 0.015 of edge-on avoids scaling a panel to almost nothing.
			if (Math.abs(c) < 0.015F) {
				continue; // edge-on: only the lift shadow exists here
			}
			float d0 = i * dStep;
			float d1 = d0 + dStep;
			float xa = SPINE + sign * x[i];
			float xb = SPINE + sign * x[i + 1];
			// The strip's screen columns are at least one pixel wide, so a narrow strip still
			// leaves no gap.
			int sx0 = Math.round(Math.min(xa, xb));
			int sx1 = Math.max(sx0 + 1, Math.round(Math.max(xa, xb)));
			// Points higher on the leaf render closer; the book's top edge lifts.
			float ys = 1F + 0.06F * ((z[i] + z[i + 1]) / 2F) / fw;
			// Keeps the stretched strip centered on the page's middle. With fh 200 and ys 1.03 the
			// strip starts 3 pixels above fy.
			float ty = fy + fh / 2F - fh / 2F * ys;
			// Strips tilted past upright show the leaf's other face.
			boolean frontFace = c > 0F;
			// Horizontal scale is |cos θ|; which face shows is decided by the sign of c, not by
			// mirroring the drawing.
			float k = Math.abs(c);
			float tx;
			float u0;
			float u1;
			Panel panel;
			if (forward) {
				if (frontFace) {
					// tx is chosen so the hinge-side edge of the strip, panel u = d0, lands at
					// SPINE + x[i] after scaling: tx + d0 * k = SPINE + x[i].
					tx = SPINE + x[i] - d0 * c;
					u0 = d0;
					u1 = d1;
					panel = front;
				} else { // underside: back of the same page, mirrored
					// On the underside c is negative, so the strip runs back toward the spine.
					// Reversed u values (fw - d) keep the back page's columns in order across the
					// mirrored strips.
					tx = SPINE + x[i] + (fw - d0) * c;
					u0 = fw - d1;
					u1 = fw - d0;
					panel = back;
				}
			} else {
				if (frontFace) {
					tx = SPINE - x[i] - (fw - d0) * c;
					u0 = fw - d1;
					u1 = fw - d0;
					panel = front;
				} else {
					tx = SPINE - x[i] + d0 * c;
					u0 = d0;
					u1 = d1;
					panel = back;
				}
			}
			// Clips drawing to the strip's columns, with extra height above and below for the
			// lifted edge.
			g.enableScissor(sx0, fy - RIBBON_ROOM - 12, sx1, fy + fh + 30);
			g.pose().pushMatrix();
			g.pose().translate(tx, ty);
			g.pose().scale(k, ys);
			// Icons are collected here and drawn upright after the strips.
			deferIcons = true;
			// Icons are tested against the exact strip range, so an icon sitting on a strip
			// boundary is collected by exactly one strip.
			iconU0 = u0;
			iconU1 = u1;
			// The drawn u range is one unit wider on each side than the strip; the scissor still
			// trims it to the strip's columns.
			panel.draw(g, u0 - 1, u1 + 1);
			deferIcons = false;
			g.pose().popMatrix();
			// Strips darken as they turn edge-on, with up to alpha 150 on the underside and 120 on
			// the front.
			int shade = (int) ((1F - k) * (frontFace ? 120 : 150));
			if (shade > 0) {
				g.fill(sx0, (int) ty, sx1, (int) (ty + fh * ys), shade << 24);
			}
			g.disableScissor();
		}
		// Paint the collected icons upright at their screen positions.
		for (DeferredIcon icon : deferredIcons) {
			g.pose().pushMatrix();
			// Stored positions are already in screen space, so the pose is reset before placing
			// each icon.
			g.pose().identity();
			g.pose().translate(icon.x(), icon.y());
			g.pose().scale(icon.scale(), icon.scale());
			icon.draw().draw(g, -8, -8);
			g.pose().popMatrix();
		}
		deferredIcons.clear();
	}

	/** Draws an icon now, or defers it while a flap strip is being drawn. */
	private void icon(GuiGraphicsExtractor g, int x, int y, IconDraw draw) {
		// Outside a flap strip, icons draw immediately under the current pose.
		if (!deferIcons) {
			draw.draw(g, x, y);
			return;
		}
		// The test uses the icon's center, taking a 16-pixel icon drawn from its top-left corner.
		float cx = x + 8F;
		if (cx < iconU0 || cx >= iconU1) {
			return; // centered outside this strip
		}
		Matrix3x2f pose = g.pose();
		Vector2f at = pose.transformPosition(new Vector2f(cx, y + 8F));
		// The horizontal scale of the strip pose becomes the icon's uniform scale.
		float scale = Math.abs(pose.m00());
		// Icons on strips squeezed below a fifth of their height are dropped. A strip with k =
		// 0.15 and ys = 1.0 shows none.
		if (scale > 0.20F * Math.abs(pose.m11())) {
			deferredIcons.add(new DeferredIcon(at.x, at.y, scale, draw));
		}
	}

	/** Whether x0..x1 overlaps the part of the panel being drawn. */
	private boolean visible(float x0, float x1) {
		// An inclusive overlap test against the panel's current clip range; callers skip
		// decorations lying wholly outside it.
		return x1 >= clipA && x0 <= clipB;
	}

	private void drawPanelContent(GuiGraphicsExtractor g, int index, float u0, float u1, boolean interactive) {
		JournalPages.Page page = book.page(index);
		boolean left = (index & 1) == 0;
		// The u range is clamped to the page, and only those columns of page art are blitted.
		int start = Mth.clamp((int) Math.floor(u0), 0, PAGE_W);
		int end = Mth.clamp((int) Math.ceil(u1), 0, PAGE_W);
		if (end <= start) {
			return;
		}
		JournalArt.blit(g, page instanceof JournalPages.Endpaper ? JournalArt.ENDPAPER
		                                                         : left ? JournalArt.PAGE_LEFT
		                                                                : JournalArt.PAGE_RIGHT,
				start, 0, start, 0F, end - start, PAGE_H, PAGE_W, PAGE_H);
		// clipA/clipB are saved and restored, so a panel drawn inside another keeps the outer
		// range afterwards.
		float oldA = clipA;
		float oldB = clipB;
		clipA = start;
		clipB = end;

		switch (page) {
			case JournalPages.Endpaper e -> drawEndpaper(g, index);
			case JournalPages.Title t -> {
				decorate(g, index, left, 0);
				drawTitlePage(g);
			}
			case JournalPages.Contents c -> {
				decorate(g, index, left, 0);
				drawContents(g, interactive);
			}
			case JournalPages.Chapter chapter -> {
				decorate(g, index, left, chapter.entries().size());
				drawChapter(g, chapter, index, interactive);
			}
			case JournalPages.SearchResults results -> {
				decorate(g, index, left, results.entries().size());
				drawSearchResults(g, results, interactive);
			}
			case JournalPages.Blank b -> decorate(g, index, left, 0);
		}

		// Page numbers start at index 1 and skip endpapers. They appear only when the middle
		// columns 54..94 are being drawn.
		if (!(page instanceof JournalPages.Endpaper) && index > 0 && visible(54F, 94F)) {
			String number = "- " + index + " -";
			g.text(font, number, PAGE_W / 2 - font.width(number) / 2, 189,
					JournalArt.INK_FADED, false);
		}
		clipA = oldA;
		clipB = oldB;
	}

	/**
	 * Stains, blots and spare doodles scattered over a page, seeded from the
	 * cycle, the page index and whether it is a search, so a page looks the
	 * same each time it is drawn.
	 */
	private void decorate(GuiGraphicsExtractor g, int index, boolean left, int rows) {
		// The seed is cycle * 7919 + index * 104729, plus 31 in a search book.
		Random random = new Random(ClientJournal.cycle() * 7919L
				+ index * 104729L + (book.search ? 31 : 0));
		// Each random draw happens before its visible() test, so every strip of a turning page
		// consumes the same sequence and reproduces the same layout.
		if (random.nextFloat() < 0.30F) {
			int x = 18 + random.nextInt(70);
			int y = 40 + random.nextInt(100);
			if (visible(x, x + 48)) {
				JournalArt.blit(g, JournalArt.STAINS, x, y, 0F, 0F, 48, 48, 128, 64);
			}
		}
		if (random.nextFloat() < 0.18F) {
			int x = 10 + random.nextInt(90);
			int y = 30 + random.nextInt(120);
			if (visible(x, x + 40)) {
				JournalArt.blit(g, JournalArt.STAINS, x, y, 48F, 0F, 40, 40, 128, 64);
			}
		}
		if (random.nextFloat() < 0.45F) {
			int blot = random.nextInt(4);
			int x = left ? 3 + random.nextInt(6) : PAGE_W - 19 - random.nextInt(6);
			int y = 40 + random.nextInt(130);
			// The coin flip is taken after the side position is chosen, keeping the random
			// sequence the same either way.
			if (random.nextBoolean()) { // sometimes in the footer instead
				x = 20 + random.nextInt(100);
				y = 178 + random.nextInt(6);
			}
			if (visible(x, x + 16)) {
				JournalArt.blit(g, JournalArt.STAINS, x, y, 88F + blot % 2 * 16F, blot / 2 * 16F, 16, 16, 128, 64);
			}
		}
		if (random.nextFloat() < 0.18F) {
			int x = 12 + random.nextInt(80);
			if (visible(x, x + 32)) {
				JournalArt.blit(g, JournalArt.STAINS, x, 176, 88F, 32F, 32, 12, 128, 64);
			}
		}
		if (random.nextFloat() < 0.08F) {
			int x = left ? 4 : 122;
			int y = 120 + random.nextInt(50);
			if (visible(x, x + 22)) {
				JournalArt.blit(g, JournalArt.STAINS, x, y, 48F, 40F, 22, 24, 128, 64);
			}
		}
		// Spare doodles fill only pages with at most three rows; three rows end at y 122, well
		// above the doodle's y 162.
		if (rows <= 3 && random.nextFloat() < 0.35F) {
			int doodle = JournalArt.SPARE_DOODLES[random.nextInt(JournalArt.SPARE_DOODLES.length)];
			int x = left ? 10 : 114;
			if (visible(x, x + 24)) {
				JournalArt.doodle(g, doodle, x, 162);
			}
		}
	}

	private void drawEndpaper(GuiGraphicsExtractor g, int index) {
		// Only endpaper 0 carries the bookplate.
		if (index != 0 || !visible(26F, 122F)) {
			return;
		}
		int x = 26;
		int y = 70;
		g.fill(x + 2, y + 2, x + 98, y + 50, 0x50000000);
		g.fill(x, y, x + 96, y + 48, 0xFFEFE3C4);
		g.outline(x + 2, y + 2, 92, 44, 0xFF6B4A2A);
		g.outline(x, y, 96, 48, 0xFF3A2A1C);
		String exLibris = "Ex Libris";
		g.text(font, exLibris, x + 48 - font.width(exLibris) / 2, y + 9, JournalArt.INK_SOFT, false);
		JournalArt.wavyRule(g, x + 16, x + 80, y + 21, 5, JournalArt.INK_SOFT);
		String name = JournalArt.truncate(font, playerName(), 86);
		g.text(font, name, x + 48 - font.width(name) / 2, y + 29, JournalArt.INK, false);
	}

	private String playerName() {
		// The name falls back to "Explorer" when there is no player.
		return minecraft.player == null ? "Explorer" : minecraft.player.getGameProfile().name();
	}

	private void drawTitlePage(GuiGraphicsExtractor g) {
		int cx = PAGE_W / 2;
		String owner = JournalArt.truncate(font, playerName() + "'s", 130);
		g.text(font, owner, cx - font.width(owner) / 2, 34, JournalArt.INK_SOFT, false);

		bigText(g, "Shuffle", cx, 48);
		bigText(g, "Journal", cx, 68);

		JournalArt.ornament(g, cx, 94, 44);

		String cycle = "Cycle " + ClientJournal.cycle();
		g.text(font, cycle, cx - font.width(cycle) / 2, 104, JournalArt.INK, false);
		int count = ClientJournal.entries().size();
		String found = count == 1 ? "1 discovery" : count + " discoveries";
		g.text(font, found, cx - font.width(found) / 2, 116, JournalArt.INK_SOFT, false);

		if (ClientJournal.hasSeed()) {
			String seed = "Seed " + ClientJournal.seed();
			// Long seeds shrink to fit 132 pixels. A 200-pixel seed gets fit 0.66 and moves down
			// 1.36 pixels.
			float fit = Math.min(1F, (PAGE_W - 16F) / font.width(seed)); // long seeds shrink to fit
			g.pose().pushMatrix();
			g.pose().translate(cx, 128F + (1F - fit) * 4F);
			g.pose().scale(fit, fit);
			g.text(font, seed, -font.width(seed) / 2, 0, JournalArt.INK_FADED, false);
			g.pose().popMatrix();
		}

		// An empty journal gets a written prompt in place of the doodle.
		if (count == 0) {
			String l1 = "Break, craft, eat...";
			String l2 = "write it all down.";
			g.text(font, l1, cx - font.width(l1) / 2, 150, JournalArt.PENCIL, false);
			g.text(font, l2, cx - font.width(l2) / 2, 161, JournalArt.PENCIL, false);
		} else {
			JournalArt.doodle(g, 14, cx - 12, 148);
		}
	}

	private void bigText(GuiGraphicsExtractor g, String text, int cx, int y) {
		Component bold = Component.literal(text).withStyle(ChatFormatting.BOLD);
		g.pose().pushMatrix();
		g.pose().translate(cx, y);
		g.pose().scale(2F, 2F);
		g.text(font, bold, -font.width(bold) / 2, 0, JournalArt.INK, false);
		g.pose().popMatrix();
	}

	private void header(GuiGraphicsExtractor g, ItemStack icon, String title, @Nullable String note, int seed) {
		// Header positions reuse LEFT_PAGE_X and PAGE_TOP as fixed insets inside page-local
		// coordinates, on both left and right pages.
		if (visible(LEFT_PAGE_X + 2, LEFT_PAGE_X + 22)) {
			icon(g, LEFT_PAGE_X + 4, PAGE_TOP - 1, (gg, x, y) -> gg.fakeItem(icon, x, y));
		}
		Component bold = Component.literal(title).withStyle(ChatFormatting.BOLD);
		g.text(font, bold, LEFT_PAGE_X + 24, PAGE_TOP + 3, JournalArt.INK, false);
		if (note != null) {
			// The note follows the bold title, two pixels after its measured width.
			g.text(font, note, LEFT_PAGE_X + 26 + font.width(bold), PAGE_TOP + 3, JournalArt.INK_FADED, false);
		}
		JournalArt.wavyRule(g, LEFT_PAGE_X + 4, LEFT_PAGE_X + 128, PAGE_TOP + 18, seed, JournalArt.INK_SOFT);
	}

	private void drawContents(GuiGraphicsExtractor g, boolean interactive) {
		header(g, new ItemStack(Items.WRITABLE_BOOK), "Contents", null, 17);
		JournalCategory[] categories = JournalCategory.values();
		for (int i = 0; i < categories.length; i++) {
			JournalCategory category = categories[i];
			// Rows are 13 pixels apart from y 34. computeHover's contents rows start at ROW_TOP +
			// 3 = 32, matching the highlight fill's y - 2.
			int y = PAGE_TOP + 27 + i * 13;
			if (interactive && hoveredContents == category) {
				g.fill(LEFT_PAGE_X + 2, y - 2, LEFT_PAGE_X + 130, y + 10, 0x182A1C12);
			}
			g.fill(LEFT_PAGE_X + 4, y, LEFT_PAGE_X + 8, y + 8, 0xFF000000 | category.color());
			g.fill(LEFT_PAGE_X + 4, y + 6, LEFT_PAGE_X + 8, y + 8, 0x40000000); // a little weight
			g.text(font, category.title(), LEFT_PAGE_X + 12, y, JournalArt.INK, false);

			// Chapters with no count or start fall back to 0; a count of 0 shows no parenthesis.
			int count = book.chapterCount.getOrDefault(category, 0);
			String page = String.valueOf(book.chapterStart.getOrDefault(category, 0));
			int titleEnd = LEFT_PAGE_X + 12 + font.width(category.title());
			String countText = count > 0 ? " (" + count + ")" : "";
			g.text(font, countText, titleEnd, y, JournalArt.INK_FADED, false);

			// Leader dots run every 3 pixels between the count text and the right-aligned page
			// number.
			int dotsStart = titleEnd + font.width(countText) + 3;
			int dotsEnd = PAGE_W - 12 - font.width(page) - 3;
			for (int x = dotsStart; x < dotsEnd; x += 3) {
				g.fill(x, y + 6, x + 1, y + 7, JournalArt.INK_FADED); // leader dots
			}
			g.text(font, page, PAGE_W - 12 - font.width(page), y, JournalArt.INK, false);
		}
	}

	private void drawChapter(GuiGraphicsExtractor g, JournalPages.Chapter chapter, int index, boolean interactive) {
		JournalCategory category = chapter.category();
		header(g, new ItemStack(category.icon()), category.title(),
				chapter.first() ? null : "(cont.)", category.ordinal() * 13);
		// An empty chapter page shows a placeholder and its category's doodle instead of rows.
		if (chapter.entries().isEmpty()) {
			String l1 = "Nothing written";
			String l2 = "here yet.";
			g.text(font, l1, PAGE_W / 2 - font.width(l1) / 2, PAGE_TOP + 63, JournalArt.PENCIL, false);
			g.text(font, l2, PAGE_W / 2 - font.width(l2) / 2, PAGE_TOP + 74, JournalArt.PENCIL, false);
			JournalArt.doodle(g, JournalArt.doodleFor(category), PAGE_W / 2 - 12, PAGE_TOP + 97);
			return;
		}
		for (int row = 0; row < chapter.entries().size(); row++) {
			drawEntry(g, chapter.entries().get(row), ROW_TOP + row * ROW_H, interactive, false);
		}
		// free is the space below the rows, leaving 20 pixels for the footer. Three rows give 200
		// - 20 - 122 = 58, which places the doodle at y 139. Four rows leave 27, so no doodle.
		int free = PAGE_H - 20 - (ROW_TOP + chapter.entries().size() * ROW_H);
		if (free >= 44) { // room to sign the page with the category's doodle
			int y = ROW_TOP + chapter.entries().size() * ROW_H + (free - 24) / 2;
			if (visible(PAGE_W / 2 - 12, PAGE_W / 2 + 12)) {
				JournalArt.doodle(g, JournalArt.doodleFor(category), PAGE_W / 2 - 12, y);
			}
		}
	}

	private void drawSearchResults(GuiGraphicsExtractor g, JournalPages.SearchResults results, boolean interactive) {
		// The quoted query is cut to 84 pixels so the header note and match count still fit.
		String title = JournalArt.truncate(font, "\"" + results.query() + "\"", 84);
		header(g, new ItemStack(Items.SPYGLASS), title, results.first() ? null : "(cont.)", 23);
		if (results.entries().isEmpty()) {
			String l1 = "No such thing";
			String l2 = "written down.";
			g.text(font, l1, PAGE_W / 2 - font.width(l1) / 2, PAGE_TOP + 63, JournalArt.PENCIL, false);
			g.text(font, l2, PAGE_W / 2 - font.width(l2) / 2, PAGE_TOP + 74, JournalArt.PENCIL, false);
			return;
		}
		// Only the first results page shows the total, right-aligned on the header line.
		if (results.first()) {
			String count = results.total() == 1 ? "1 match" : results.total() + " matches";
			g.text(font, count, PAGE_W - 12 - font.width(count), PAGE_TOP + 3, JournalArt.INK_FADED, false);
		}
		for (int row = 0; row < results.entries().size(); row++) {
			drawEntry(g, results.entries().get(row), ROW_TOP + row * ROW_H, interactive, true);
		}
	}

	private void drawEntry(GuiGraphicsExtractor g, JournalEntry entry, int y, boolean interactive,
			boolean showCategory) {
		boolean unread = ClientJournal.isUnread(entry.key());
		Float started = inkStart.get(entry.key());
		// Entries still unread and not yet inking are not drawn at all; updateInk will reveal them
		// in turn.
		if (unread && started == null) {
			return; // the feather has not reached this item yet
		}
		// Entries not in inkStart show in full. For one being inked, the clip's right edge moves
		// from 10 to 140; halfway it is at 75.
		float reveal = started == null ? 1F : Mth.clamp((clock - started) / INK_TIME, 0F, 1F);
		if (reveal < 1F) {
			g.enableScissor(0, y - 2, (int) (10F + reveal * 130F), y + ROW_H);
		}

		// The highlight appears only on static, interactive pages and only while no flip runs.
		if (interactive && hoveredEntry == entry && flip == null) {
			g.fill(LEFT_PAGE_X + 1, y - 1, PAGE_W - 9, y + ROW_H - 1, 0x162A1C12);
		}
		// Seeding from the key's hash keeps an entry's arrow and circle shapes the same on the
		// page and on its card, which uses the same hash.
		int seed = entry.key().hashCode();

		if (showCategory) { // search results mix every category, so mark each
			g.fill(LEFT_PAGE_X - 3, y + 3, LEFT_PAGE_X - 1, y + 13, 0xFF000000 | entry.category().color());
		}

		// --- the source: its art and its tally ---
		if (visible(LEFT_PAGE_X + 2, LEFT_PAGE_X + 22)) {
			icon(g, LEFT_PAGE_X + 4, y, (gg, x, yy) -> JournalArt.entryIcon(gg, entry, false, x, yy));
		}
		// The source name is clipped so it never runs into the tally.
		int tallyWidth = entry.tally() > 15 ? font.width("x" + entry.tally())
				: entry.tally() > 1 ? (entry.tally() + 4) / 5 * 9 : 0;
		// With a tally of 7, tallyWidth is (7 + 4) / 5 * 9 = 18, leaving 84 pixels for the name. A
		// tally of 1 reserves nothing, and a tally of 20 reserves the width of "x20".
		g.text(font, JournalArt.truncate(font, entry.sourceName().getString(), 102 - tallyWidth),
				LEFT_PAGE_X + 24, y + 4, JournalArt.INK, false);
		if (visible(100F, 140F)) {
			JournalArt.tally(g, font, entry.tally(), PAGE_W - 12, y + 3, seed);
		}

		// --- the ink arrow from source down to result (its hand varies) ---
		if (visible(LEFT_PAGE_X + 6, LEFT_PAGE_X + 30)) {
			JournalArt.inkArrow(g, seed, LEFT_PAGE_X + 6, y + 11);
		}

		// --- ink circle around rare results ---
		if (entry.rare() && visible(LEFT_PAGE_X + 22, LEFT_PAGE_X + 50)) {
			// The circle is seeded with the hash shifted right by 3, giving it a hand apart from
			// the arrow's.
			JournalArt.inkCircle(g, seed >> 3, LEFT_PAGE_X + 23, y + 12);
		}
		if (visible(LEFT_PAGE_X + 26, LEFT_PAGE_X + 46)) {
			icon(g, LEFT_PAGE_X + 28, y + ROW_H - 16, (gg, x, yy) -> JournalArt.entryIcon(gg, entry, true, x, yy));
		}

		// --- result name, shortened to make room for the star when rare ---
		int nameX = entry.rare() ? LEFT_PAGE_X + 52 : LEFT_PAGE_X + 48;
		// Rare results shift 4 pixels right and lose 18 pixels of width, making room for the
		// circle and the star.
		int nameWidth = entry.rare() ? 62 : 80;
		g.text(font, JournalArt.truncate(font, entry.resultName().getString(), nameWidth),
				nameX, y + 19, JournalArt.INK, false);
		if (entry.rare() && visible(LEFT_PAGE_X + 116, LEFT_PAGE_X + 130)) {
			JournalArt.star(g, LEFT_PAGE_X + 118, y + 17);
		}

		if (reveal < 1F) {
			g.disableScissor();
			// A feather follows the writing edge.
			float qx = 6F + reveal * 130F;
			// The feather bobs ±1.5 pixels. It tracks the clip edge four pixels behind it, and
			// drops 10 pixels once reveal passes half.
			float bob = (float) Math.sin(clock * 30F) * 1.5F;
			g.pose().pushMatrix();
			g.pose().translate(qx, y + 6 + bob + (reveal > 0.5F ? 10 : 0));
			g.pose().scale(0.85F, 0.85F);
			g.fakeItem(new ItemStack(Items.FEATHER), -2, -14);
			g.pose().popMatrix();
		}
	}

	/** Category ribbons hang above the book's top edge. */
	private void drawRibbons(GuiGraphicsExtractor g, float extend) {
		// Only an unfiltered book marks the chapter of the current spread as the active ribbon.
		JournalCategory active = query.isBlank() ? book.chapterOn(spread) : null;
		JournalCategory[] categories = JournalCategory.values();
		for (int i = 0; i < categories.length; i++) {
			JournalCategory category = categories[i];
			// The active ribbon hangs 18 long, a hovered one 16 and the rest 12, before extend
			// scales them.
			int length = category == active ? 18 : i == hoveredRibbon ? 16 : 12;
			length = Math.round(length * extend);
			if (length <= 0) {
				continue;
			}
			int x = RIBBON_FIRST_X + i * RIBBON_STEP;
			// The ribbon is blitted 4 pixels longer than it hangs, so it tucks under the case's
			// top edge; category.color tints it.
			JournalArt.blit(g, JournalArt.RIBBON, x, -length, 0F, 0F, 12, length + 4, 12, 48, 0xFF000000 | category.color());
			// Ribbons shorter than 12, which happens only while extending or retracting, carry no
			// icon.
			if (length >= 12) {
				g.pose().pushMatrix();
				g.pose().translate(x + 2, -length + 4);
				g.pose().scale(0.5F, 0.5F);
				g.fakeItem(new ItemStack(category.icon()), 0, 0);
				g.pose().popMatrix();
			}
		}
	}

	private void drawSearch(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
		g.pose().pushMatrix();
		g.pose().translate(originX, originY);
		g.pose().scale(scale, scale);
		int x = SPINE - 75; // centered under the spine
		JournalArt.blit(g, JournalArt.SEARCH, x, SEARCH_Y, 0F, 0F, 150, 22, 150, 22);
		g.text(font, "Search:", x + 8, SEARCH_Y + 7, JournalArt.INK_SOFT, false);
		g.pose().popMatrix();
		// The box is drawn outside the book pose, since layoutSearchBox already placed it in
		// screen pixels.
		searchBox.extractRenderState(g, mouseX, mouseY, partialTick);
	}

	private void drawCard(GuiGraphicsExtractor g) {
		JournalEntry entry = card;
		if (entry == null) {
			return;
		}
		// A cubic ease-out, so the card decelerates as it lands.
		float p = 1F - (float) Math.pow(1F - cardT, 3);
		// The slide is one screen width converted to book pixels, so the card starts just off the
		// right side whatever the scale.
		float slide = (1F - p) * (width / scale); // dealt onto the desk from the right

		g.pose().pushMatrix();
		g.pose().translate(originX, originY);
		g.pose().scale(scale, scale);
		// An oversized fill darkens the whole screen behind the card, up to alpha 0x60.
		g.fill(-2000, -2000, 4000, 4000, ((int) (p * 0x60)) << 24); // the desk darkens behind the note

		g.pose().translate(72F + slide, 44F);
		// Rotates about the card's center at (84, 60), reaching -0.035 rad when fully dealt.
		g.pose().translate(84F, 60F);
		g.pose().rotate(-0.035F * p);
		g.pose().translate(-84F, -60F);
		JournalArt.blit(g, JournalArt.NOTE, 0, 0, 0F, 0F, 168, 120, 168, 120);

		g.text(font, entry.category().title(), 10, 12, JournalArt.INK_SOFT, false);
		// The card shows order + 1, so the first entry reads No. 1.
		String number = "No. " + (entry.order() + 1);
		g.text(font, number, 154 - font.width(number), 12, JournalArt.INK_FADED, false);

		g.pose().pushMatrix();
		g.pose().translate(16F, 27F);
		g.pose().scale(2F, 2F);
		JournalArt.entryIcon(g, entry, false, 0, 0);
		g.pose().popMatrix();
		g.pose().pushMatrix();
		g.pose().translate(56F, 30F);
		g.pose().scale(1.5F, 1.5F);
		JournalArt.inkArrow(g, entry.key().hashCode(), 0, 0);
		g.pose().popMatrix();
		if (entry.rare()) {
			g.pose().pushMatrix();
			g.pose().translate(91F, 21F);
			g.pose().scale(1.85F, 1.85F);
			JournalArt.inkCircle(g, entry.key().hashCode() >> 3, 0, 0);
			g.pose().popMatrix();
			JournalArt.star(g, 140, 26);
		}
		g.pose().pushMatrix();
		g.pose().translate(100F, 27F);
		g.pose().scale(2F, 2F);
		JournalArt.entryIcon(g, entry, true, 0, 0);
		g.pose().popMatrix();

		g.textWithWordWrap(font, entry.sourceName(), 10, 64, 72, JournalArt.INK, false);
		g.textWithWordWrap(font, entry.resultName(), 88, 64, 72, JournalArt.INK, false);

		String found = "Found with " + JournalArt.time(entry.foundMillis()) + " left";
		String cycle = "on the clock, cycle " + ClientJournal.cycle();
		g.text(font, found, 10, 92, JournalArt.INK_SOFT, false);
		g.text(font, cycle, 10, 103, JournalArt.INK_SOFT, false);
		g.pose().popMatrix();
	}

	private void drawLoosePages(GuiGraphicsExtractor g) {
		for (LoosePage page : loosePages) {
			float[] state = page.state();
			// Pages fade linearly from full at age 1.1 s to nothing at 1.6 s, when
			// updateLoosePages removes them.
			float fade = state[5] > 1.1F ? 1F - (state[5] - 1.1F) / 0.5F : 1F;
			g.pose().pushMatrix();
			g.pose().translate(state[0], state[1]);
			g.pose().rotate(state[4]);
			// Positions are in screen pixels; size multiplies the page's own scale by the layout
			// scale.
			g.pose().scale(page.scale() * scale, page.scale() * scale);
			JournalArt.blit(g, page.left() ? JournalArt.PAGE_LEFT : JournalArt.PAGE_RIGHT,
					-PAGE_W / 2, -PAGE_H / 2, 0F, 0F, PAGE_W, PAGE_H, PAGE_W, PAGE_H,
					JournalArt.withAlpha(0xFFFFFFFF, fade));
			g.pose().popMatrix();
		}
	}

	/* --- hover ---------------------------------------------------------- */

	private void computeHover(int mouseX, int mouseY) {
		// Hover state is cleared every frame and stays clear unless the book is open with no card.
		hoveredEntry = null;
		hoveredRibbon = -1;
		hoveredContents = null;
		hoveredResultIcon = false;
		hoveredSourceIcon = false;
		hoveredSecret = -1;
		// Secret sketches are checked first and end the search, so nothing behind them is hovered.
		if (phase != Phase.OPEN || card != null) {
			return;
		}
		float bx = bookX(mouseX);
		float by = bookY(mouseY);

		// Secret sketches sit beside the book; each hover zone is a sketch's bounds.
		for (int slot = 0; slot < secrets.length; slot++) {
			int[] at = secretSlot(slot);
			if (at != null && bx >= at[0] && bx < at[0] + JournalSecrets.SCROLL_W && by >= at[1] && by < at[1] + JournalSecrets.SCROLL_H) {
				hoveredSecret = slot;
				return;
			}
		}

		// Ribbons are hit only in the band 20 pixels above the case. This does not return, so
		// corner peeks are still updated.
		if (by < 2F && by > -20F) {
			for (int i = 0; i < JournalCategory.values().length; i++) {
				int x = RIBBON_FIRST_X + i * RIBBON_STEP;
				if (bx >= x && bx < x + 12) {
					hoveredRibbon = i;
				}
			}
		}

		// Peeks are updated before the flip check, so a peek can start while the mouse is over a
		// corner.
		updatePeek(bx, by);
		if (flip != null) {
			return; // mid-turn pages have no targets
		}

		// The side of the spine picks the page, and the point is converted to that page's local
		// coordinates.
		boolean left = bx < SPINE;
		int index = spread * 2 + (left ? 0 : 1);
		float lx = bx - (left ? LEFT_PAGE_X : SPINE);
		float ly = by - PAGE_TOP;
		if (lx < 0 || lx > PAGE_W || ly < 0 || ly > PAGE_H) {
			return;
		}
		JournalPages.Page page = book.page(index);
		if (page instanceof JournalPages.Contents) {
			// Rows are 13 tall from y 32, limited to the category count and to 10 pixels in from
			// each side.
			int row = (int) Math.floor((ly - (ROW_TOP + 3)) / 13F);
			if (ly >= ROW_TOP + 3 && row >= 0 && row < JournalCategory.values().length
					&& lx >= 10 && lx <= PAGE_W - 10) {
				hoveredContents = JournalCategory.values()[row];
			}
			return;
		}
		List<JournalEntry> entries = entriesOn(page);
		// Entry rows start one pixel above ROW_TOP and match the drawn highlight. Entries not yet
		// inked are invisible, so they cannot be hovered.
		int row = (int) Math.floor((ly - (ROW_TOP - 1)) / ROW_H);
		if (ly >= ROW_TOP - 1 && row >= 0 && row < entries.size() && lx >= 9 && lx <= PAGE_W - 9) {
			JournalEntry entry = entries.get(row);
			if (!ClientJournal.isUnread(entry.key()) || inkStart.containsKey(entry.key())) {
				hoveredEntry = entry;
				float ry = ly - (ROW_TOP + row * ROW_H);
				// The icon zones match where drawEntry puts the 16-pixel icons: the source at
				// top-left (x 12..28) and the result at the bottom (x 36..52).
				hoveredSourceIcon = lx >= 12 && lx < 28 && ry >= 0 && ry < 16;
				hoveredResultIcon = lx >= 36 && lx < 52 && ry >= ROW_H - 16 && ry < ROW_H;
			}
		}
	}

	/** Hovering a corner peeks its page; leaving it puts the leaf back. */
	private void updatePeek(float bx, float by) {
		// A real turn, or any flip being dragged, leaves the slot untouched.
		int zone = cornerZone(bx, by);
		Flip current = this.flip;
		if (current != null && !current.peek) {
			return; // a real turn owns the flip slot
		}
		// Peeks start only when no turns are queued.
		if (zone != 0 && flipQueue.isEmpty()) {
			// Hovering the same corner again reuses the peek, restoring its target if it was
			// falling back. Otherwise a new peek replaces it, including one in the other
			// direction.
			if (current != null && current.forward() == zone > 0) {
				current.target = PEEK;
			} else {
				// A peek uses SLIDE_OUT as its duration, so rising to 0.13 takes about 0.03 s.
				Flip peek = new Flip(spread, spread + zone, SLIDE_OUT, PEEK);
				peek.peek = true;
				this.flip = peek;
			}
		} else if (current != null) {
			// Leaving the corner lets the peek fall back to 0, where updateFlip discards it.
			current.target = 0F;
		}
	}

	private void drawTooltips(GuiGraphicsExtractor g, int mouseX, int mouseY) {
		// Tooltips follow a fixed priority: sketch, ribbon, source icon, result icon, then the
		// entry summary. Each returns once it has set a tooltip.
		if (phase != Phase.OPEN || card != null) {
			return;
		}
		if (hoveredSecret >= 0) {
			int index = secrets[hoveredSecret];
			g.setComponentTooltipForNextFrame(font, List.of(
					Component.literal(JournalSecrets.name(index)),
					Component.literal("Secret sketch " + (index + 1) + " of " + JournalSecrets.COUNT)
							.withStyle(ChatFormatting.GRAY)), mouseX, mouseY);
			return;
		}
		if (hoveredRibbon >= 0) {
			JournalCategory category = JournalCategory.values()[hoveredRibbon];
			// During a search the ribbon hides its count and offers to clear the search, which a
			// click on it does.
			int count = book.search ? 0 : book.chapterCount.getOrDefault(category, 0);
			List<Component> lines = new ArrayList<>();
			lines.add(Component.literal(category.title()));
			lines.add(Component.literal(book.search ? "Clear the search and go there"
					: count == 1 ? "1 entry" : count + " entries").withStyle(ChatFormatting.GRAY));
			g.setComponentTooltipForNextFrame(font, lines, mouseX, mouseY);
			return;
		}
		JournalEntry entry = hoveredEntry;
		if (entry == null) {
			return;
		}
		// A source with an empty icon falls through to the summary.
		if (hoveredSourceIcon && !entry.sourceIcon().isEmpty()) {
			g.setTooltipForNextFrame(font, entry.sourceIcon(), mouseX, mouseY);
			return;
		}
		if (hoveredResultIcon) {
			// Results with an effect show their name, others show the item's tooltip. A hovered
			// result icon with neither shows nothing.
			if (entry.resultEffect().isPresent()) {
				g.setComponentTooltipForNextFrame(font, List.of(entry.resultName()), mouseX, mouseY);
			} else if (!entry.resultIcon().isEmpty()) {
				g.setTooltipForNextFrame(font, entry.resultIcon(), mouseX, mouseY);
			}
			return;
		}
		List<Component> lines = new ArrayList<>();
		// The summary reads source, arrow, result, with the result gold when rare, plus the tally
		// when above one.
		lines.add(Component.empty().append(entry.sourceName())
				.append(Component.literal(" → ").withStyle(ChatFormatting.GRAY))
				.append(entry.resultName().copy().withStyle(entry.rare() ? ChatFormatting.GOLD : ChatFormatting.WHITE)));
		if (entry.tally() > 1) {
			lines.add(Component.literal("Got it " + entry.tally() + " times").withStyle(ChatFormatting.GRAY));
		}
		lines.add(Component.literal("Click for details")
				.withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
		g.setComponentTooltipForNextFrame(font, lines, mouseX, mouseY);
	}
}
