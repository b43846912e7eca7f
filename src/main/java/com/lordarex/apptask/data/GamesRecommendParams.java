package com.lordarex.apptask.data;

/** The query of get_recommend_games.do: games recommended for a book (name, category). */
public class GamesRecommendParams {
  private String bookName;

  private String category;

  public String getBookName() {
    return bookName;
  }

  public String getCategory() {
    return category;
  }
}
