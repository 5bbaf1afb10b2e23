// Stand-in for Minecraft's KeyMapping: counts presses of its key until they are consumed.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private final int keyCode;
	private int clickCount;

	public KeyMapping(String name, int keyCode, Category category) {
		this.name = name;
		this.keyCode = keyCode;
	}

	/** A press of the key with this code, as the window reports it. */
	public static void click(int keyCode) {
		for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
			if (mapping.keyCode == keyCode) {
				mapping.clickCount++;
			}
		}
	}

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name + "=" + keyCode;
	}

	public record Category(String id) {
		public static final Category MISC = new Category("misc");
	}
}
