package pl.telleza.epromak.professional.client.gui;

class SetTextRunnable implements Runnable {
	final Integer val;
	final MainMenuBar outer;

	SetTextRunnable(MainMenuBar outer, Integer val) {
		this.outer = outer;
		this.val = val;
	}

	@Override
	public void run() {
		// val must be non-null; its decimal text replaces the field content.
		outer.accountTextField.setText(val.toString());
	}
}
