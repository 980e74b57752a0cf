/*
 * Checks how Param records a class for each value: from and fromMultiple take the runtime class
 * and reject null, while multiple, single and listOf take a declared class, which also lets a null
 * value be typed. A second test checks that CallFrame returns its name, flag and the same params
 * list, and rejects a null name or null params with a NullPointerException that names the
 * argument.
 */
package cc.norvidex.ulib.core.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.norvidex.ulib.core.impl.tuple.PairImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParamTest {

	@Test
	void runtimeAndDeclaredClasses() {
		List<Object> value = new ArrayList<>();
		assertEquals(ArrayList.class, Param.from(value).getClazz());
		List<Param<?>> fromMultiple = Param.fromMultiple(value, "text");
		assertEquals(ArrayList.class, fromMultiple.get(0).getClazz());
		assertEquals(String.class, fromMultiple.get(1).getClazz());
		assertThrows(NullPointerException.class, () -> Param.fromMultiple("text", null));

		// The pair gives List.class as the declared class, so getClazz reports the interface, not
		// ArrayList.
		Param<?> declared = Param.multiple(new PairImpl<Class<? extends Object>, Object>(List.class, value)).get(0);
		assertEquals(List.class, declared.getClazz());
		assertSame(value, declared.getValue());
		assertEquals(CharSequence.class, Param.single(CharSequence.class, "text").get(0).getClazz());

		// Class and value arguments alternate, giving two params here, the second one holding
		// null.
		List<Param<?>> listed = Param.listOf(List.class, value, String.class, null);
		assertEquals(List.class, listed.get(0).getClazz());
		assertEquals(String.class, listed.get(1).getClazz());
		assertNull(listed.get(1).getValue());
	}

	@Test
	void callFrame() {
		List<Param<?>> params = Param.single(String.class, "text");
		CallFrame frame = new CallFrame("method", true, params);
		assertEquals("method", frame.getName());
		assertTrue(frame.isField());
		assertSame(params, frame.getParams());
		NullPointerException e = assertThrows(NullPointerException.class, () -> new CallFrame(null, false, params));
		assertEquals("name is marked non-null but is null", e.getMessage());
		e = assertThrows(NullPointerException.class, () -> new CallFrame("method", false, null));
		assertEquals("params is marked non-null but is null", e.getMessage());
	}

}
