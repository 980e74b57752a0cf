package cc.norvidex.ulib.core.io.processor;

import org.jetbrains.annotations.NotNull;

/**
 * Read chains append and write chains prepend, so the processor added last sits at the end for
 * reads but at the front for writes.
 */
public interface ProcessorChain {

	/**
	 * Adds an {@link IOProcessor} to this object.
	 * <ul>
	 *     <li>For {@link ReadPipeline ReadPipelines:} The processor will be appended to the end of the processor chain.</li>
	 *     <li>For {@link WritePipeline WritePipelines:} The processor will be prepended to the front of the processor chain.</li>
	 * </ul>
	 */
	void addProcessor(@NotNull IOProcessor processor);

	/**
	 * Removes an {@link IOProcessor} from this object.
	 */
	void removeProcessor(@NotNull IOProcessor processor);

	/**
	 * Checks whether an {@link IOProcessor} is part of this object.
	 */
	boolean hasProcessor(@NotNull IOProcessor processor);

}
