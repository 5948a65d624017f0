package pl.telleza.epromak.professional.client.gui;

class SetTextRunnable implements Runnable {
	final Integer accountId;
	final MainMenuBar outer;

	SetTextRunnable(MainMenuBar outer, Integer accountId) {
		this.outer = outer;
		this.accountId = accountId;
	}

	@Override
	public void run() {
		// accountId must be non-null; its decimal text replaces the field content.
		outer.accountTextField.setText(accountId.toString());
	}
}
