/*
 * Holds a call's name, a field flag and its parameter list; Lombok generates a getter for each,
 * and the constructor rejects a null name or list.
 */
package cc.norvidex.ulib.core.reflect;

import java.util.List;

import lombok.Getter;
import org.jetbrains.annotations.NotNull;

@Getter
public class CallFrame {

	@NotNull
	private final String name;
	private final boolean field;
	@NotNull
	private final List<Param<?>> params;

	public CallFrame(@NotNull String name, boolean field, @NotNull List<Param<?>> params) {
		if (name == null) throw new NullPointerException("name is marked non-null but is null");
		if (params == null) throw new NullPointerException("params is marked non-null but is null");
		this.name = name;
		this.field = field;
		// Stored without copying.
		this.params = params;
	}
}
