/*
 * Timer task that, on expiry, moves a MontyHallScreen from its result display to the answer stage.
 */
package unnamed;

public final class ShowAnswersTask extends Futu.PeriodicTask {
	
	private MontyHallScreen montyHallScreen;
	

	public ShowAnswersTask ( final MontyHallScreen pMontyHallScreen ) {
		montyHallScreen = pMontyHallScreen;
	}

	@Override
	protected void onExpire () {
		// The result button leaves the dialog before the labels are reshuffled.
		MontyHallScreen.getDialog( montyHallScreen )
				.removeElement( MontyHallScreen.getResultButton( montyHallScreen ) );
		
		montyHallScreen.shuffleLabels();
		
		// Non-compact screens put menu focus on the first entry, and large screens also give focus
		// to the menu.
		if ( !Futu.Screen.compact ) {
			MontyHallScreen.getMenu( montyHallScreen ).setFocusIndex( 0 );
		}
		
		if ( Futu.Screen.large )
			montyHallScreen.focusItem( MontyHallScreen.getMenu( montyHallScreen ) );

		// The answers and the question appear.
		MontyHallScreen.getMenu( montyHallScreen ).setHidden( false );
		MontyHallScreen.getAnswerPanel( montyHallScreen ).setHidden( false );

		// The start time is stamped only after the answers are visible.
		MontyHallScreen.getGameState( montyHallScreen )
						.setStartTime( System.currentTimeMillis() );

		// The menu bar now offers Stay and Exit with the screen's commands.
		ScreenBase.menuBar.setLabels(
				Localization.translate( "STAY" ),
				null,
				Localization.translate( "EXIT" ),
				MontyHallScreen.getStayCommand( montyHallScreen ),
				null,
				MontyHallScreen.getExitCommand( montyHallScreen ),
				-1
			);

		// The screen switches to stage 3 and its key handler is cleared.
		MontyHallScreen.setStateStay( montyHallScreen, 3 );
		
		montyHallScreen.keyHandler = null;
	}
	
}
