package cc.norvidex.ulib.core.io;

import java.nio.channels.ClosedChannelException;

import org.jetbrains.annotations.NotNull;

/**
 * A gate that lets callers pass until it is blocked; a block is for good.
 */
public class Bouncer {

	/**
	 * Volatile, so a block set on one thread is seen by canPass on another.
	 */
	private volatile boolean blocked;

	@NotNull
	public static ChBouncer ch() {
		return new ChBouncer();
	}

	public boolean canPass() {
		return !this.blocked;
	}

	public void block() {
		// There is no unblock, so this stays true for good.
		this.blocked = true;
	}

	/**
	 * A bouncer for channels, refusing passage with a {@link ClosedChannelException}.
	 */
	public static final class ChBouncer extends Bouncer {

		public void pass() throws ClosedChannelException {
			if (!this.canPass()) throw new ClosedChannelException();
		}

	}

}
